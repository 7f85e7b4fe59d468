package popup;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

/**
 * Asks whether to open the route in the Baidu Map app. Confirm sends the handler what 1, 2 or 3
 * for the route state "drive", "walk" or "bus", then closes.
 */
public class ContentPopUpWindow extends PopupWindow {

	public ContentPopUpWindow(Context context, View parent, final String routeState, final Handler handler) {
		View view = View.inflate(context, R.layout.popup_content, null);
		TextView dismiss = (TextView) view.findViewById(R.id.content_popup_dismiss);
		TextView confirm = (TextView) view.findViewById(R.id.content_popup_confirm);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();

		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("walk".equals(routeState)) {
					handler.sendEmptyMessage(2);
				} else if ("bus".equals(routeState)) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(1);
				}
				dismiss();
			}
		});
	}
}
