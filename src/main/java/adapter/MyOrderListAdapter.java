/*
 * Fills each row of an order-record list from a list of string maps, one map per row, read by keys
 * such as "method", "type", "style" and "orderState". getView inflates a row view or reuses one,
 * looks up its child views, then sets the address or online block, the label icon, the avatar, the
 * texts and the status from that row's map. The mode string passed to the constructor decides
 * whether the status area appears at all. The list is held by reference, so a caller changes it
 * and then calls notifyDataSetChanged to refresh. Touching a label icon opens a HintPopUpWindow,
 * and tapping the avatar starts GetOtherInfoActivity for that row's user.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.GetOtherInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import popup.HintPopUpWindow;

import tools.Tools;

import view.RoundImageView;

/**
 * 我的接单记录listView的适配器
 * 
 */
public class MyOrderListAdapter extends BaseAdapter {
	private PopupWindow popup;
	private LayoutInflater lInflater;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * List mode: only "undone" and "done" show the status area in getView. It must not be null,
	 * because equals is called on it for every row.
	 */
	private String type;
	private String hint;
	private Context context;
	
	/**
	 * The inflater is created once from context and reused for every row, and the given list is
	 * kept as is rather than copied.
	 */
	public MyOrderListAdapter(Context context, ArrayList<HashMap<String, String>> list,
			String type) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.lInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows the list size, so rows added to the list appear after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A reused row arrives still showing the previous row's state, so each setting below is
		// made in both branches rather than only when it changes.
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.my_order_list_new_item,
					null);
		}
		// A new holder is filled on every call and is not stored on the view, so every lookup
		// below runs each time a row is bound.
		ViewHolder vHolder = new ViewHolder();
		vHolder.head = (RoundImageView) convertView
				.findViewById(R.id.my_order_list_head);
		vHolder.name = (TextView) convertView
				.findViewById(R.id.my_order_list_name);
		vHolder.title = (TextView) convertView
				.findViewById(R.id.my_order_item_title);
		vHolder.date = (TextView) convertView
				.findViewById(R.id.my_order_list_date);
		vHolder.content = (TextView) convertView
				.findViewById(R.id.my_order_list_content);
		vHolder.address = (TextView) convertView
				.findViewById(R.id.my_order_item_addr);
		vHolder.status = (TextView) convertView
				.findViewById(R.id.my_order_list_status);
		vHolder.label = (LinearLayout) convertView
				.findViewById(R.id.my_order_list_label);
		vHolder.adrrLL = (LinearLayout) convertView
				.findViewById(R.id.my_order_item_addrll);
		vHolder.online = (LinearLayout) convertView
				.findViewById(R.id.my_order_item_onlinell);
		vHolder.endDate = (TextView) convertView
				.findViewById(R.id.my_order_item_enddate);
		vHolder.what = (TextView) convertView
				.findViewById(R.id.my_order_item_what);
		vHolder.headll = (LinearLayout) convertView
				.findViewById(R.id.my_order_list_headll);
		vHolder.hide = (RelativeLayout) convertView
				.findViewById(R.id.my_order_list_inprocess_hide);
		vHolder.new_news = (ImageView) convertView
				.findViewById(R.id.new_news);

		// 线上和线下功能，显示或隐藏
		// 0线上，其他为线下
		if (list.get(position).get("method").equals("0")) {
			vHolder.adrrLL.setVisibility(View.GONE);	//线上：隐藏地址
			vHolder.online.setVisibility(View.VISIBLE);	//显示线上文字
		} else {
			vHolder.adrrLL.setVisibility(View.VISIBLE);
			vHolder.online.setVisibility(View.GONE);
			vHolder.address.setText(list.get(position).get("address"));
		}

		/**
		 * 标签专有；去除原先的标签，加上新的标签
		 */
		vHolder.label.removeAllViews();
		// The icon is 20 by 20 dp, converted to pixels by Tools.dip2px and centred vertically in
		// the label row. The removeAllViews just above stops a reused row from keeping the icon it
		// showed last; without it, icons would pile up.
		Tools tool = new Tools();
		int width = tool.dip2px(context, 20);
		int height = tool.dip2px(context, 20);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				height);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// One icon is added for each type "1" to "6" and none for any other value. The key must be
		// present, since equals is called on its value. Types 1 to 5 also get a touch listener;
		// type 6 gets only the image.
		if (list.get(position).get("type").equals("1")) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.zhu);
			vHolder.label.addView(iv);
			// Returning true consumes the touch, so the row does not receive it. onTouch runs for
			// every event of the gesture; only the press builds a HintPopUpWindow at the raw
			// screen position. The code passed matches the type value.
			iv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						new HintPopUpWindow(context, v, "1",
								(int) event.getRawX(), (int) event.getRawY(), false);
					}
					return true;
				}
			});
		} else if (list.get(position).get("type").equals("2")) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.xiu);
			vHolder.label.addView(iv);
			iv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						new HintPopUpWindow(context, v, "2",
								(int) event.getRawX(), (int) event.getRawY(), false);
					}
					return true;
				}
			});
		} else if (list.get(position).get("type").equals("3")) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.zhi);
			vHolder.label.addView(iv);
			iv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						new HintPopUpWindow(context, v, "3",
								(int) event.getRawX(), (int) event.getRawY(), false);
					}
					return true;
				}
			});
		} else if (list.get(position).get("type").equals("4")) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.che);
			vHolder.label.addView(iv);
			iv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						new HintPopUpWindow(context, v, "4",
								(int) event.getRawX(), (int) event.getRawY(), false);
					}
					return true;
				}
			});
		} else if (list.get(position).get("type").equals("5")) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.song);
			vHolder.label.addView(iv);
			iv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						new HintPopUpWindow(context, v, "5",
								(int) event.getRawX(), (int) event.getRawY(), false);
					}
					return true;
				}
			});
		} else if (list.get(position).get("type").equals("6")) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			// With no touch listener on it, a type 6 icon does not consume touches, so they pass
			// on to the row.
			iv.setImageResource(R.drawable.jia);
			vHolder.label.addView(iv);
		}

		// A missing or empty "userimg" and a failed load both show default_head from the easeui
		// library.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.easemob.easeui.R.drawable.default_head)
				.showImageOnFail(com.easemob.easeui.R.drawable.default_head).build();
		ImageLoader.getInstance().displayImage(
				list.get(position).get("userimg"), vHolder.head, options);
		// The new-news dot shows only when "isLook" is exactly "0". A missing key hides it,
		// because the constant is on the left of equals.
		if ("0".equals(list.get(position).get("isLook"))) {
			vHolder.new_news.setVisibility(View.VISIBLE);
		} else {
			vHolder.new_news.setVisibility(View.GONE);
		}

		vHolder.name.setText(list.get(position).get("username"));
		vHolder.title.setText(list.get(position).get("title"));
		vHolder.date.setText(list.get(position).get("createDate"));
		vHolder.content.setText(list.get(position).get("synopsis"));
		vHolder.address.setText(list.get(position).get("address"));
		// 截止时间
		vHolder.endDate.setText(list.get(position).get("endDate"));
		// position is final so the listener can capture it. A new listener is set on every bind,
		// so a reused row opens the user of the row it now shows.
		vHolder.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GetOtherInfoActivity.class);
				intent.putExtra("otherUserId",
						list.get(position).get("userid"));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
				// EXCLUDE_FROM_RECENTS keeps the profile screen out of the recent-tasks list.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);

			}
		}); // 我的发单，style=0,接单为1
		// Any style other than "0", not only "1", takes the second label and the blue corner
		// background. The text is white in both branches.
		if (list.get(position).get("style").equals("0")) {
			vHolder.what.setText("我的发单");
			vHolder.what.setTextColor(Color.rgb(255, 255, 255));
			vHolder.what.setBackgroundResource(R.drawable.corner_yellow);
		} else {
			vHolder.what.setText("我的抢单");
			vHolder.what.setTextColor(Color.rgb(255, 255, 255));
			vHolder.what.setBackgroundResource(R.drawable.corner_blue);
		}

		// 未完成和已完成列表显示状态，其余隐藏
		if (type.equals("undone") || type.equals("done")) {
			vHolder.hide.setVisibility(View.VISIBLE);
			// 未支付-0，已提交-1，已接-2，进行中-3，完成-4，取消-5，评价未完成-6，“过期”7
			if (list.get(position).get("orderState").equals("0")) {
				vHolder.status.setText("待支付");
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			} else if (list.get(position).get("orderState").equals("1")) {
				vHolder.status.setText("已提交");
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			} else if (list.get(position).get("orderState").equals("2")) {
				// State 2 splits on "category": "0" shows as awaiting confirmation, any other
				// value as not selected. The key must be present here.
				if (list.get(position).get("category").equals("0")) {
					vHolder.status.setText("待确认");
				} else {
					vHolder.status.setText("未选中");
				}
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			} else if (list.get(position).get("orderState").equals("3")) {
				vHolder.status.setText("进行中");
				vHolder.status.setTextColor(Color.rgb(34, 181, 112));
			} else if (list.get(position).get("orderState").equals("4")) {
				vHolder.status.setText("已完成");
				vHolder.status.setTextColor(Color.rgb(34, 181, 112));
			} else if (list.get(position).get("orderState").equals("5")) {
				vHolder.status.setText("已取消");
				vHolder.status.setTextColor(Color.rgb(108, 108, 108));
			} else if (list.get(position).get("orderState").equals("6")) {
				vHolder.status.setText("待评价");
				vHolder.status.setTextColor(Color.rgb(34, 181, 112));
			}else if (list.get(position).get("orderState").equals("7")) {
				vHolder.status.setText("已超时");
				vHolder.status.setTextColor(Color.rgb(108, 108, 108));
			}else if (list.get(position).get("orderState").equals("8")) {
				vHolder.status.setText("待抢单");
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			}else if (list.get(position).get("orderState").equals("9")) {
				vHolder.status.setText("待报价");
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			}else if (list.get(position).get("orderState").equals("10")) {
				vHolder.status.setText("未被选");
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			}else if (list.get(position).get("orderState").equals("11")) {
				vHolder.status.setText("已选择");
				vHolder.status.setTextColor(Color.rgb(255, 101, 48));
			}

		} else {
			// Other modes hide the whole status area, so orderState is not read for them.
			vHolder.hide.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds one row's child views while getView binds it.
	 */
	class ViewHolder {
		RoundImageView head; // 头像
		/**
		 * Status area, shown only in the undone and done modes.
		 */
		RelativeLayout hide;
		TextView name; // 姓名
		TextView title; // 标题
		/**
		 * Badge that tells a published order from a grabbed one by the row's style.
		 */
		TextView what;
		TextView content; // 内容
		TextView date; // 日期
		TextView type;
		ImageView new_news;
		TextView endDate;

		/**
		 * Address block, shown for rows whose method is not "0".
		 */
		LinearLayout adrrLL;
		/**
		 * Online text block, shown when method is "0".
		 */
		LinearLayout online;

		TextView status; // 状态
		TextView address; // 地址
		LinearLayout label; // 标签
		LinearLayout headll;
	}
}
