/*
 * Binds a list of grab orders to list rows. getView fills one row per GrabOrderModel with the
 * publisher's avatar and name, text fields, first picture, price, address or online marker,
 * category icon, verification state and a strip of activities, and wires clicks to the detail,
 * profile and picture-pager screens. Activity display is split: getView handles the cases that fit
 * in two fixed slots, and openEvents fills the slots and appends extra rows for longer lists. Each
 * order's expanded state lives in the model's show flag; the strip's click flips it and calls
 * notifyDataSetChanged so the next getView pass redraws the row. The list passed to the
 * constructor is held, not copied, and getCount, getItem and getItemId index straight into it.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.GetOtherInfoActivity;
import com.lantaren.jobfinder.activity.MainOrderDetailActivity;

import ivzoom.ImagePagerActivity;

import java.util.ArrayList;

import model.ActivityModel;
import model.GrabOrderModel;

import popup.HintPopUpWindow;

import tools.Tools;

import view.ListViewForGrab;
import view.RoundImageView;
import view.ScrollListView;

public class MainGrabLvItemAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build extra activity rows, start screens and show toasts.
	 */
	private Context context;
	private View parent;
	private LayoutInflater lInflater;
	protected TranslateAnimation mShowAction;
	protected TranslateAnimation mHiddenAction;
	/**
	 * Shared with the caller by reference, so show flags set by the toggle are visible to it, and
	 * its edits appear after notifyDataSetChanged.
	 */
	private ArrayList<GrabOrderModel> list;
	/**
	 * Assigned only by openEvent, which builds a new nested adapter each time it runs.
	 */
	private ActivityLVItemAdapter adapter_2;
	/**
	 * Holds "down" or "up"; both toggle listeners write it, but only openEvent's listener reads
	 * it.
	 */
	private String arrow;

	public MainGrabLvItemAdapter(Context context,
			ArrayList<GrabOrderModel> list, View parent) {
		this.context = context;
		this.list = list;
		this.parent = parent;
		lInflater = LayoutInflater.from(context);
		this.arrow = "down";

		// Relative to the parent, the y offset runs from -1.0 to 0.0, so the view slides down from
		// one full parent-height above into place; the hidden action below runs the reverse, both
		// over 300 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		mShowAction.setDuration(300);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f);
		mHiddenAction.setDuration(300);
	}

	@Override
	public int getCount() {
		// No null check, so list must be non-null from construction on.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflating with a null root drops the layout_ attributes of the row's root element;
		// ListView assigns its own params when it adds the row.
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.main_grab_order_list_item,
					null);
		}
		// A new holder is filled by findViewById on every call, recycled row or not, and then
		// attached as the row's tag.
		ViewHolder vHolder = new ViewHolder();
		vHolder.head = (RoundImageView) convertView
				.findViewById(R.id.my_order_lv_item_head);
		vHolder.name = (TextView) convertView.findViewById(R.id.my_order_lv_item_name);
		vHolder.title = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_title);
		vHolder.time = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_time);
		vHolder.content = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_content);
		vHolder.price = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_price);
		vHolder.address = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_address);
		vHolder.distance = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_distance);
		vHolder.hr = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_hr);
		vHolder.label = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_label);
		vHolder.addrLL = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_addrll);
		vHolder.label1 = (ImageView) convertView
				.findViewById(R.id.my_order_lv_item_label1);
		vHolder.identity = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_identify);
		vHolder.identityPic = (ImageView) convertView
				.findViewById(R.id.my_order_lv_item_identify_pic);

		vHolder.online = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_online_addr);
		vHolder.picFrame = (FrameLayout) convertView
				.findViewById(R.id.my_order_lv_item_picframe);
		vHolder.pic = (ImageView) convertView
				.findViewById(R.id.my_order_lv_item_pic);
		vHolder.picTotal = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_pic_total);
		vHolder.bottom = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_bottomll);
		vHolder.activityLL = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_activityll);
		vHolder.activityTv = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_activitytv);
		vHolder.activityIv = (ImageView) convertView
				.findViewById(R.id.my_order_lv_item_activityiv);
		vHolder.activityLv = (ListViewForGrab) convertView
				.findViewById(R.id.my_order_lv_item_activitylv);
		vHolder.event_one_tv = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_event_text_one);
		vHolder.event_one_Iv = (ImageView) convertView
				.findViewById(R.id.my_order_lv_item_event_img_one);
		vHolder.event_one_LL = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_event_one);
		vHolder.event_two_tv = (TextView) convertView
				.findViewById(R.id.my_order_lv_item_event_text_two);
		vHolder.event_two_Iv = (ImageView) convertView
				.findViewById(R.id.my_order_lv_item_event_img_two);
		vHolder.event_two_LL = (LinearLayout) convertView
				.findViewById(R.id.my_order_lv_item_event_two);
		vHolder.my_order_event_item = (LinearLayout) convertView
				.findViewById(R.id.my_order_event_item);

		convertView.setTag(vHolder);

		// The activity list must be non-null, since its size is read for every row.
		final ArrayList<ActivityModel> amList = list.get(position)
				.getActivityList();


		// For the avatar, the default head drawable appears for an empty URI or a failed load.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(com.easemob.easeui.R.drawable.default_head)
				.showImageOnFail(com.easemob.easeui.R.drawable.default_head).build();

		// Rounded corners with a 5-pixel radius for the order's first picture.
		DisplayImageOptions riv = new DisplayImageOptions.Builder().displayer(
				new RoundedBitmapDisplayer(5)).build();

		// The same overtime drawable is set for the empty, failed and loading states, so slot one
		// shows it whatever the loader does with the URI it is given.
		@SuppressWarnings("deprecation")
		DisplayImageOptions overtime = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.overtime_two)
				.showImageOnFail(R.drawable.overtime_two)
				.showImageOnLoading(R.drawable.overtime_two).build();

		ImageLoader.getInstance().displayImage(
				list.get(position).getReleaseUserImg(), vHolder.head, options);

		vHolder.name.setText(list.get(position).getReleaseUserName());
		vHolder.title.setText(list.get(position).getTitle());
		vHolder.time.setText(list.get(position).getCreateDate());
		vHolder.content.setText(list.get(position).getSynopsis());
		vHolder.hr.setText(list.get(position).getStartDate());
		vHolder.distance.setText(list.get(position).getDistance());

		// Only the first image is loaded, and the caption carries the total, e.g. three URLs give
		// 共3张. A tap opens the pager at index 0 with the whole list, so the rest can be swiped to.
		if (list.get(position).getImgList().size() != 0) {
			vHolder.picFrame.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					list.get(position).getReleaseUserImg(), vHolder.head,
					options);
			vHolder.picTotal.setText("共" + list.get(position).getImgList().size()
					+ "张");
			ImageLoader.getInstance().displayImage(
					list.get(position).getImgList().get(0), vHolder.pic, riv);
			vHolder.pic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imageBrower(0, list.get(position).getImgList());
				}
			});
		} else {
			vHolder.picFrame.setVisibility(View.GONE);
		}
		// Method "0" shows the online layout and hides the address block; any other value shows
		// the address text. A null method throws here.
		if (list.get(position).getMethod().equals("0")) {
			vHolder.online.setVisibility(View.VISIBLE);
			vHolder.addrLL.setVisibility(View.GONE);
		} else {
			vHolder.online.setVisibility(View.GONE);
			vHolder.addrLL.setVisibility(View.VISIBLE);
			vHolder.address.setText(list.get(position).getAddress());
		}

		// Category "0" shows the fixed price with the 元 suffix, e.g. 50 becomes 50元; any other
		// value shows the bidding label instead of a number. The same category is later passed to
		// the detail screen.
		if (list.get(position).getCategory().equals("0")) {
			vHolder.price.setText(list.get(position).getPrice() + "元");
		} else {
			vHolder.price.setText("竞价中");
		}

		// Labels "1" to "6" each pick an icon; any other value leaves the icon as it was.
		if (list.get(position).getLabel().equals("1")) {
			vHolder.label1.setImageResource(R.drawable.zhu);
		} else if (list.get(position).getLabel().equals("2")) {
			vHolder.label1.setImageResource(R.drawable.xiu);
		} else if (list.get(position).getLabel().equals("3")) {
			vHolder.label1.setImageResource(R.drawable.zhi);
		} else if (list.get(position).getLabel().equals("4")) {
			vHolder.label1.setImageResource(R.drawable.che);
		} else if (list.get(position).getLabel().equals("5")) {
			vHolder.label1.setImageResource(R.drawable.song);
		} else if (list.get(position).getLabel().equals("6")) {
			vHolder.label1.setImageResource(R.drawable.jia);
		}
		// Returning true consumes touches on the icon, so they do not reach the row's click
		// listener. The press shows one popup at its raw screen coordinates.
		vHolder.label1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_DOWN) {
					return true;
				}
				// The label is re-read from the list at touch time. Labels 1 to 5 pass their own
				// digit to the popup and label 6 passes "9"; any other label opens nothing, but
				// the touch is still consumed.
				if (list.get(position).getLabel().equals("1")) {
					new HintPopUpWindow(context, v, "1", (int) event.getRawX(),
							(int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("2")) {
					new HintPopUpWindow(context, v, "2", (int) event.getRawX(),
							(int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("3")) {
					new HintPopUpWindow(context, v, "3", (int) event.getRawX(),
							(int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("4")) {
					new HintPopUpWindow(context, v, "4", (int) event.getRawX(),
							(int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("5")) {
					new HintPopUpWindow(context, v, "5", (int) event.getRawX(),
							(int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("6")) {
					new HintPopUpWindow(context, v, "9", (int) event.getRawX(),
							(int) event.getRawY(), true);
				}
				return true;
			}
		});

		// Any timeout other than "0" puts the fixed overtime entry in slot one and counts it, so
		// two activities plus the entry read 3个活动.
		if (list.get(position).getTimeout().equals("0")) {
			vHolder.activityTv.setText(amList.size() + "个活动");
		} else {
			vHolder.event_one_LL.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("", vHolder.event_one_Iv,
					overtime);
			vHolder.event_one_tv.setText("超过订单时间的20%，赔偿总金额的10%");
			vHolder.activityTv.setText((amList.size() + 1) + "个活动");
		}
		// Slot use depends on timeout. With "1", the overtime entry sits in slot one and
		// activities start in slot two. With "0", activities start in slot one. Anything beyond
		// the two slots is appended by openEvents. A timeout other than "0" or "1" matches none of
		// these branches. The extra rows, toggle and its listener that openEvents may have left on
		// a recycled row are cleared first; openEvents sets them again.
		vHolder.my_order_event_item.removeAllViews();
		vHolder.activityLL.setVisibility(View.GONE);
		vHolder.bottom.setOnClickListener(null);
		// Timeout "1" with no activities shows the strip with only the overtime entry in slot one.
		if (list.get(position).getTimeout().equals("1") && amList.size() == 0) {
			vHolder.bottom.setVisibility(View.VISIBLE);
			vHolder.event_two_LL.setVisibility(View.GONE);
		} else if (list.get(position).getTimeout().equals("1")
				&& amList.size() == 1) {
			vHolder.bottom.setVisibility(View.VISIBLE);
			vHolder.event_two_LL.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					amList.get(0).getActivityImg(), vHolder.event_two_Iv);
			vHolder.event_two_tv.setText(amList.get(0).getActivityTitle());
		} else if (list.get(position).getTimeout().equals("0")
				&& amList.size() == 0) {
			// With no overtime entry and no activities there is nothing to show, so the whole
			// strip is hidden.
			vHolder.bottom.setVisibility(View.GONE);
		} else if (list.get(position).getTimeout().equals("0")
				&& amList.size() == 1) {
			vHolder.bottom.setVisibility(View.VISIBLE);
			vHolder.event_two_LL.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					amList.get(0).getActivityImg(), vHolder.event_one_Iv);
			vHolder.event_one_tv.setText(amList.get(0).getActivityTitle());
		} else if (list.get(position).getTimeout().equals("0")
				&& amList.size() == 2) {
			vHolder.bottom.setVisibility(View.VISIBLE);
			vHolder.event_two_LL.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					amList.get(0).getActivityImg(), vHolder.event_one_Iv);
			vHolder.event_one_tv.setText(amList.get(0).getActivityTitle());
			ImageLoader.getInstance().displayImage(
					amList.get(1).getActivityImg(), vHolder.event_two_Iv);
			vHolder.event_two_tv.setText(amList.get(1).getActivityTitle());
		} else if (list.get(position).getTimeout().equals("0")
				&& amList.size() > 2) {
			vHolder.bottom.setVisibility(View.VISIBLE);
			vHolder.event_two_LL.setVisibility(View.VISIBLE);

			// With three or more activities, openEvents puts the first two in the slots and
			// appends the rest; e.g. five activities give three extra rows.
			openEvents(vHolder, "1", amList, position);
		} else if (list.get(position).getTimeout().equals("1")
				&& amList.size() > 1) {
			vHolder.bottom.setVisibility(View.VISIBLE);
			vHolder.event_two_LL.setVisibility(View.VISIBLE);

			// With the overtime entry and two or more activities, openEvents puts the first in
			// slot two and appends the rest; e.g. three activities give two extra rows.
			openEvents(vHolder, "2", amList, position);

		}

		// Identity "1" shows the verified text in green with the certified badge; any other value
		// shows the unverified text in grey with the grey badge.
		if (list.get(position).getIdentity().equals("1")) {
			vHolder.identity.setTextColor(Color.rgb(34, 181, 112));
			vHolder.identityPic.setImageResource(R.drawable.renzheng);
			vHolder.identity.setText("已认证");
		} else {
			vHolder.identity.setText("未认证");
			vHolder.identity.setTextColor(Color.rgb(154, 154, 154));
			vHolder.identityPic
					.setImageResource(R.drawable.identity_grey);
		}


		// Every bind replaces this listener, so a tap always refers to the item the row was last
		// bound to.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("category ---> "
						+ list.get(position).getCategory());
				// Both the detail and profile screens require a signed-in user; otherwise only a
				// short toast appears.
				if (new Tools().isUserLogin(context)) {
					Intent it = new Intent(context,
							MainOrderDetailActivity.class);
					it.putExtra("category", list.get(position).getCategory());
					it.putExtra("id", list.get(position).getId());
					// The detail intent carries category and id and is flagged NEW_TASK, so it can
					// start from a context that is not an Activity.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
				} else {
					Toast.makeText(context, "您还没有登录哦!~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		vHolder.head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (new Tools().isUserLogin(context)) {
					Intent it = new Intent(context,
							GetOtherInfoActivity.class);
					// The profile screen receives the publisher's id under otherUserId.
					it.putExtra("otherUserId", list.get(position)
							.getReleaseUserId());
					context.startActivity(it);
				} else {
					Toast.makeText(context, "您还没有登录哦!~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		return convertView;
	}

	// Fills the first slots in place and appends the remaining activities as extra rows.
	private void openEvents(final ViewHolder vHolder, String type,
			ArrayList<ActivityModel> amList, final int position) {
		// Clearing first stops rows from piling up when the same row is rebound, as happens after
		// each toggle's notifyDataSetChanged.
		vHolder.my_order_event_item.removeAllViews();
		int j = amList.size();
		for (int i = 0; i < j; i++) {
			// Type "1" means both slots are free: indices 0 and 1 fill slots one and two, and the
			// rest become extra rows. Type "2" means slot one holds the overtime entry: index 0
			// fills slot two, and every later index becomes an extra row.
			if ("1".equals(type)) {
				if (i == 0) {
					ImageLoader.getInstance().displayImage(
							amList.get(i).getActivityImg(),
							vHolder.event_one_Iv);
					vHolder.event_one_tv.setText(amList.get(0)
							.getActivityTitle());
				} else if (i == 1) {
					ImageLoader.getInstance().displayImage(
							amList.get(i).getActivityImg(),
							vHolder.event_two_Iv);
					vHolder.event_two_tv.setText(amList.get(1)
							.getActivityTitle());
				} else {
					// Each extra row wraps the inflated item in a horizontal LinearLayout whose
					// width and height are copied from slot one's layout params, so it matches the
					// slot. MATCH_PARENT or WRAP_CONTENT are copied as they are.
					LinearLayout ll = new LinearLayout(context);
					View view = lInflater.inflate(R.layout.activity_lv_item,
							null);
					ImageView iv = (ImageView) view
							.findViewById(R.id.activity_lv_item_iv);
					ImageLoader.getInstance().displayImage(
							amList.get(i).getActivityImg(), iv);
					TextView tv = (TextView) view
							.findViewById(R.id.activity_lv_item_tv);
					tv.setText(amList.get(i).getActivityTitle());
					ViewGroup.LayoutParams slotLp = vHolder.event_one_LL
							.getLayoutParams();
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							slotLp.width, slotLp.height);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(lp);
					ll.addView(view);
					vHolder.my_order_event_item.addView(ll);
				}
			} else if ("2".equals(type)) {
				if (i == 0) {
					ImageLoader.getInstance().displayImage(
							amList.get(0).getActivityImg(),
							vHolder.event_two_Iv);
					vHolder.event_two_tv.setText(amList.get(0)
							.getActivityTitle());
				} else {
					LinearLayout ll = new LinearLayout(context);
					View view = lInflater.inflate(R.layout.activity_lv_item,
							null);
					ImageView iv = (ImageView) view
							.findViewById(R.id.activity_lv_item_iv);
					ImageLoader.getInstance().displayImage(
							amList.get(i).getActivityImg(), iv);
					TextView tv = (TextView) view
							.findViewById(R.id.activity_lv_item_tv);
					tv.setText(amList.get(i).getActivityTitle());
					ViewGroup.LayoutParams slotLp = vHolder.event_one_LL
							.getLayoutParams();
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							slotLp.width, slotLp.height);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(lp);
					ll.addView(view);
					vHolder.my_order_event_item.addView(ll);
				}
			}
		}

		// The toggle bar appears only on this path; getView hides it before each bind.
		vHolder.activityLL.setVisibility(View.VISIBLE);

		// The model's show flag decides whether the appended rows show and which arrow appears, so
		// the state follows the item rather than the recycled view.
		if (!list.get(position).isShow()) {
			vHolder.my_order_event_item.setVisibility(View.GONE);
			vHolder.activityIv.setImageResource(R.drawable.arrow_down);
		} else {
			vHolder.my_order_event_item.setVisibility(View.VISIBLE);
			vHolder.activityIv.setImageResource(R.drawable.arrow_up);
		}

		// Flipping the flag and calling notifyDataSetChanged makes the list rebind this row, which
		// runs openEvents again with the new flag.
		vHolder.bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!list.get(position).isShow()) {
					arrow = "up";
					list.get(position).setShow(true);
					notifyDataSetChanged();
				} else {
					arrow = "down";
					list.get(position).setShow(false);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Builds a nested ActivityLVItemAdapter over amList for activityLv and shows activityLL,
	 * taking the first expanded state from the model's show flag; its own toggle then works from
	 * the shared arrow field rather than the flag.
	 */
	private void openEvent(final ViewHolder vHolder, String type,
			ArrayList<ActivityModel> amList, final int position) {
		// The count follows the same rule as in getView: one extra for any timeout other than "0".
		if (list.get(position).getTimeout().equals("0")) {
			vHolder.activityTv.setText(amList.size() + "个活动");
		} else {
			vHolder.activityTv.setText((amList.size() + 1) + "个活动");
		}
		amList.clear();
		amList.addAll(reList(type, amList));
		adapter_2 = new ActivityLVItemAdapter(context, amList);
		vHolder.activityLv.setAdapter(adapter_2);
		ScrollListView.setListViewHeightBasedOnChildren(vHolder.activityLv);

		vHolder.activityLL.setVisibility(View.VISIBLE);

		if (!list.get(position).isShow()) {
			vHolder.activityLv.setVisibility(View.GONE);
			vHolder.activityIv.setImageResource(R.drawable.arrow_down);
		} else {
			vHolder.activityLv.setVisibility(View.VISIBLE);
			vHolder.activityIv.setImageResource(R.drawable.arrow_up);
		}

		// arrow is one adapter field, not one per row, so this toggle's direction follows the last
		// value any row's listener wrote.
		vHolder.activityLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (arrow.equals("down")) {
					arrow = "up";
					vHolder.activityIv.setImageResource(R.drawable.arrow_up);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vHolder.activityLv
							.getLayoutParams();
					params.bottomMargin = 0;
					vHolder.activityLv.setVisibility(View.VISIBLE);
				} else {
					arrow = "down";
					vHolder.activityIv.setImageResource(R.drawable.arrow_down);
					vHolder.activityLv.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vHolder.activityLv
							.getLayoutParams();
					// Collapsing sets the bottom margin to minus the list's measured height, e.g.
					// -240 for a 240-pixel list, and expanding resets it to 0.
					params.bottomMargin = vHolder.activityLv
							.getMeasuredHeight() * -1;
				}
			}
		});

	}

	/**
	 * Returns a copy of amList without its first two entries for type "1", or without its first
	 * entry for any other type; amList itself is not changed. Index 1 is removed before index 0,
	 * so the second removal still hits the first entry: [a, b, c, d] becomes [c, d]. A list
	 * shorter than the number removed throws IndexOutOfBoundsException.
	 */
	private ArrayList<ActivityModel> reList(String type,
			ArrayList<ActivityModel> amList) {
		ArrayList<ActivityModel> list = new ArrayList<ActivityModel>();
		list.addAll(amList);
		if ("1".equals(type)) {
			list.remove(1);
			list.remove(0);
		} else {
			list.remove(0);
		}
		return list;
	}

	/**
	 * Starts the picture pager with the URL list under image_urls, passed as a Serializable
	 * ArrayList, and the starting index under image_index.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Holds the row views looked up by getView. event_one and event_two are the two fixed activity
	 * slots, and my_order_event_item is the container for appended rows.
	 */
	class ViewHolder {
		RoundImageView head;
		TextView name;
		TextView title;
		TextView time;
		TextView content;
		TextView price;
		TextView address;
		TextView distance;
		TextView hr;
		FrameLayout picFrame;
		ImageView pic;
		TextView picTotal;
		LinearLayout label;
		LinearLayout addrLL;
		ImageView label1;
		TextView method;
		LinearLayout online;
		LinearLayout bottom;
		LinearLayout activityLL;
		TextView activityTv;
		ImageView activityIv;
		ListViewForGrab activityLv;
		TextView event_one_tv;
		ImageView event_one_Iv;
		LinearLayout event_one_LL;
		TextView event_two_tv;
		ImageView event_two_Iv;
		LinearLayout event_two_LL;
		LinearLayout my_order_event_item;
		TextView identity;
		ImageView identityPic;
	}

}
