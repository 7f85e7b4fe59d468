/*
 * Shows a full-screen, animated list of NowEvent items through EventPopupAdapter; tapping the back
 * image closes it.
 */
package popup;

import adapter.EventPopupAdapter;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lantaren.jobfinder.R;

import java.util.ArrayList;

import model.NowEvent;

/**
 * 活动列表PopupWindow
 * @ClassName: EventPopUpWindow
 */
public class EventPopUpWindow extends PopupWindow {

	private ArrayList<NowEvent> evnetList;
	private Context context;

	public EventPopUpWindow(final Context context, View parent, ArrayList<NowEvent> evnetList) {
		
		View view = View.inflate(context, R.layout.popup_event, null);
		this.context = context;
		this.evnetList = evnetList;
		EventPopupAdapter mAdapter = new EventPopupAdapter(context, evnetList);
		
		ListView listView = (ListView)view.findViewById(R.id.listView);
		listView.setAdapter(mAdapter);
		
		ImageView post_popup_back = (ImageView)view.findViewById(R.id.post_popup_back);
		
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		
		// Set before showAtLocation, so the first show already uses this style.
		setAnimationStyle(R.style.PostPopupAnimation);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();
		
		post_popup_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Runs only when a caller passes in a key event. The back key dismisses the popup, and false
	 * is returned for every key, so the caller treats the event as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return false;
	}
}
