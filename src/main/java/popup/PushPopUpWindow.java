/*
 * Shows a full-screen popup centred over a parent view, with a message and two buttons, and is
 * displayed as soon as it is constructed. The dismiss button only closes it. The commit button
 * closes it and then opens a screen chosen by the notification type, using order or user values
 * read through Tools. Type "1" goes to an order detail screen and type "2" goes to another user's
 * info screen.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.GetOtherInfoActivity;
import com.lantaren.jobfinder.activity.MainOrderDetailActivity;
import com.lantaren.jobfinder.activity.OrderListDetailActivity;

import tools.Tools;

public class PushPopUpWindow extends PopupWindow{
	
	private Message msg;
	@SuppressWarnings("deprecation")
	public PushPopUpWindow(final Context context,View parent,String content,final String notificationType,final String className){
		View view = View.inflate(context, R.layout.popup_content_push, null);
		
		TextView popup_content = (TextView) view.findViewById(R.id.popup_content);
		TextView popup_content_dismiss = (TextView) view.findViewById(R.id.popup_content_dismiss);
		TextView popup_content_commit = (TextView) view.findViewById(R.id.popup_content_commit);
		
		popup_content.setText(content);
		
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		this.update();
		System.out.println("context name ---> "+context.getClass().getSimpleName());
		popup_content_dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		popup_content_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Comparing with the literal first means a null notificationType matches no
				// branch, so commit then just closes the popup.
				if("1".equals(notificationType)){
					
					// Only where "g" with order state "1" or "2" opens MainOrderDetailActivity.
					// For example, where "g" with state "3", or any other where value, falls
					// through to OrderListDetailActivity.
					if(new Tools().getWhere(context).equals("g")){
						if(new Tools().getOrderState(context).equals("1")||new Tools().getOrderState(context).equals("2")){
							Intent intent = new Intent(context, MainOrderDetailActivity.class);
							// MainOrderDetailActivity gets just "category" and "id", while the
							// list-detail branches also pass "where" and "orderState" and use the
							// key "oid".
							intent.putExtra("category", new Tools().getCatefory(context));
							intent.putExtra("id", new Tools().getOid(context));
							// If the popup sits over a MainOrderDetailActivity, message 300 goes
							// to that running instance's handler before the new one starts. This
							// relies on the static instance being set.
							if(context.getClass().getSimpleName().equals("MainOrderDetailActivity")){
								Message msg = MainOrderDetailActivity.instance.handler.obtainMessage();
								msg.what = 300;
								msg.sendToTarget();
							}
							context.startActivity(intent);
						}else{
							Intent intent = new Intent(context, OrderListDetailActivity.class);
							intent.putExtra("where",new Tools().getWhere(context));
							intent.putExtra("category", new Tools().getCatefory(context));
							intent.putExtra("orderState", new Tools().getOrderState(context));
							intent.putExtra("oid", new Tools().getOid(context));
							if(context.getClass().getSimpleName().equals("OrderListDetailActivity")){
								Message msg = OrderListDetailActivity.instance.handler.obtainMessage();
								msg.what = 300;
								msg.sendToTarget();
							}
							context.startActivity(intent);
						}
					}else{
						Intent intent = new Intent(context, OrderListDetailActivity.class);
						intent.putExtra("where",new Tools().getWhere(context));
						intent.putExtra("category", new Tools().getCatefory(context));
						intent.putExtra("orderState", new Tools().getOrderState(context));
						intent.putExtra("oid", new Tools().getOid(context));
						if(context.getClass().getSimpleName().equals("OrderListDetailActivity")){
							Message msg = OrderListDetailActivity.instance.handler.obtainMessage();
							msg.what = 300;
							msg.sendToTarget();
						}
						context.startActivity(intent);
					}
					
				}else if("2".equals(notificationType)){
					Intent intent = new Intent(context, GetOtherInfoActivity.class);
					intent.putExtra("otherUserId", new Tools().getNotificationId(context));
					context.startActivity(intent);
				}
			}
		});
		
		
	}
}
