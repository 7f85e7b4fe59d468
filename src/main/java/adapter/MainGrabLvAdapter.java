/*
 * Binds a list of order models to the rows of a list, with one inflated item layout per row, and
 * reuses recycled row views through a holder that caches their child views. For each position,
 * getView copies the model's text fields into the row and loads the poster's avatar and the first
 * attached picture through the shared image loader. It also shows or hides sections of the row
 * according to string codes on the model. It attaches click and touch handlers that read the model
 * at that position when they fire: they open an order detail or user screen when the login check
 * passes, show a toast otherwise, open a picture pager, or show hint popups over the badges.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.GetOtherInfoActivity;
import com.lantaren.jobfinder.activity.MainOrderDetailActivity;

import ivzoom.ImagePagerActivity;

import java.util.ArrayList;

import model.GrabOrderModel;

import popup.HintPopUpWindow;

import tools.Tools;

import view.RoundImageView;

/**
 * The adapter keeps the caller's list rather than a copy, so additions or removals made through
 * that reference change what getCount and getView report.
 */
public class MainGrabLvAdapter extends BaseAdapter {

	private LayoutInflater lInflater;
	private ArrayList<GrabOrderModel> list;
	private Context context;

	private PopupWindow popup;

	private String type;

	private View parent;

	public MainGrabLvAdapter(Context context, ArrayList<GrabOrderModel> list,
			View parent) {
		this.context = context;
		this.list = list;
		this.parent = parent;
		// The inflater is created once from the context and reused by every getView call.
		lInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id identifies a slot rather than a
		// particular order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vHolder;
		// A null convertView means no recycled row is available, so a fresh row is inflated and
		// its children are looked up once and stored in a holder set as the view's tag. Otherwise
		// the cached holder is reused, and every field below is overwritten for the new position.
		if (convertView == null) {

			// The layout is inflated with no parent, so it is not attached here; the list view
			// attaches the returned view itself.
			convertView = lInflater.inflate(R.layout.main_grab_order_list_item,
					null);

			vHolder = new ViewHolder();
			vHolder.head = (RoundImageView) convertView
					.findViewById(R.id.my_order_lv_item_head);
			vHolder.name = (TextView) convertView
					.findViewById(R.id.my_order_lv_item_name);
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
			vHolder.todo = (TextView) convertView
					.findViewById(R.id.my_order_lv_item_todo);
			vHolder.label = (LinearLayout) convertView
					.findViewById(R.id.my_order_lv_item_label);
			vHolder.addrLL = (LinearLayout) convertView
					.findViewById(R.id.my_order_lv_item_addrll);
			vHolder.label1 = (ImageView) convertView
					.findViewById(R.id.my_order_lv_item_label1);
			vHolder.label2 = (ImageView) convertView
					.findViewById(R.id.my_order_lv_item_label2);
			vHolder.identity = (TextView) convertView
					.findViewById(R.id.my_order_lv_item_identify);
			vHolder.identityPic = (ImageView) convertView
					.findViewById(R.id.my_order_lv_item_identify_pic);
			vHolder.online = (LinearLayout) convertView
					.findViewById(R.id.my_order_lv_item_online_addr);
			vHolder.sex = (ImageView) convertView.findViewById(R.id.sex);

			vHolder.picFrame = (FrameLayout) convertView
					.findViewById(R.id.my_order_lv_item_picframe);
			vHolder.pic = (ImageView) convertView
					.findViewById(R.id.my_order_lv_item_pic);
			vHolder.picTotal = (TextView) convertView
					.findViewById(R.id.my_order_lv_item_pic_total);

			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// One default head drawable stands in while loading, on failure and for an empty URI.
		// These options apply only to the avatar, because the picture call below uses the loader's
		// defaults.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.easemob.easeui.R.drawable.default_head)
				.showImageOnFail(com.easemob.easeui.R.drawable.default_head)
				.showImageOnLoading(com.easemob.easeui.R.drawable.default_head)
				.build();

		vHolder.name.setText(list.get(position).getReleaseUserName());
		vHolder.title.setText(list.get(position).getTitle());
		vHolder.time.setText(list.get(position).getCreateDate());
		vHolder.content.setText(list.get(position).getSynopsis());
		vHolder.hr.setText(list.get(position).getStartDate());
		vHolder.distance.setText(list.get(position).getDistance());

		System.out
				.println("adapter img list ---> "
						+ list.get(position).getImgList().size());

		ImageLoader.getInstance().displayImage(
				list.get(position).getReleaseUserImg(), vHolder.head,
				options);
		// The picture frame appears only when the model has images. With three images the counter
		// reads 共3张 and the preview shows the image at index 0. getImgList must not return null,
		// since size() is called on it.
		if (list.get(position).getImgList().size() != 0) {
			vHolder.picFrame.setVisibility(View.VISIBLE);
			System.out.println("list size ---> "
					+ list.get(position).getImgList().size());
			vHolder.picTotal.setText("共" + list.get(position).getImgList().size()
					+ "张");
			ImageLoader.getInstance().displayImage(
					list.get(position).getImgList().get(0), vHolder.pic);

			// Listeners are set again on every bind, so a recycled row always acts on its current
			// position rather than the one it was first built for.
			vHolder.pic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<String> imgName = list.get(position).getImgList();
					// The pager always opens at the first image, matching the preview, and gets
					// the whole list to page through.
					imageBrower(0, imgName);
				}
			});
		} else {
			vHolder.picFrame.setVisibility(View.GONE);
		}

		// 检测是否为线上或线下
		if (list.get(position).getMethod().equals("0")) {
			// Method code "0" shows the online marker and hides the address row; any other value
			// shows the row with the model's address. This check and the ones after it call equals
			// on the model's codes, so a null code throws.
			vHolder.online.setVisibility(View.VISIBLE);
			vHolder.addrLL.setVisibility(View.GONE);
		} else {
			vHolder.online.setVisibility(View.GONE);
			vHolder.addrLL.setVisibility(View.VISIBLE);
			vHolder.address.setText(list.get(position).getAddress());
		}

		// 检测报酬为固定或非固定
		if (list.get(position).getCategory().equals("0")) {
			// Category "0" puts the model's price into the text. Any other category shows no price
			// and uses the other action label. The same category is passed to the detail screen on
			// click.
			vHolder.price.setText("报酬:" + list.get(position).getPrice() + "元");
			vHolder.todo.setText("抢单");
		} else {
			vHolder.price.setText("报酬:竞价中");
			vHolder.todo.setText("报价");
		}

		// 检测性别
		if (list.get(position).getSex().equals("1")) {
			// Sex code "1" picks one drawable, and any other value picks the other.
			vHolder.sex.setImageResource(R.drawable.male);
		} else {
			vHolder.sex.setImageResource(R.drawable.famale);
		}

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
		// The listener reads the label again at touch time, so it follows the model's current
		// value. Each matching code opens a hint popup at the raw screen coordinates of the press.
		vHolder.label1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press shows a hint; the rest of the gesture would add more popups.
				if (event.getAction() != MotionEvent.ACTION_DOWN) {
					return true;
				}
				if (list.get(position).getLabel().equals("1")) {

					new HintPopUpWindow(context, v, "1",
							(int) event.getRawX(), (int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("2")) {
					new HintPopUpWindow(context, v, "2",
							(int) event.getRawX(), (int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("3")) {
					new HintPopUpWindow(context, v, "3",
							(int) event.getRawX(), (int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("4")) {
					new HintPopUpWindow(context, v, "4",
							(int) event.getRawX(), (int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("5")) {
					new HintPopUpWindow(context, v, "5",
							(int) event.getRawX(), (int) event.getRawY(), true);
				} else if (list.get(position).getLabel().equals("6")) {
					new HintPopUpWindow(context, v, "9",
							(int) event.getRawX(), (int) event.getRawY(), true);
				}

				// Returning true consumes the whole gesture, including the events skipped above,
				// so a press on the badge is not also taken as a row click.
				return true;
			}
		});

		// Timeout code "1" shows the second badge with its own hint popup; any other value hides
		// the badge.
		if (list.get(position).getTimeout().equals("1")) {
			vHolder.label2.setVisibility(View.VISIBLE);
			vHolder.label2.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the press opens a popup, so one touch gives one hint.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						new HintPopUpWindow(context, v, "8",
								(int) event.getRawX(), (int) event.getRawY(), true);
					}
					return true;
				}
			});
		} else {
			vHolder.label2.setVisibility(View.GONE);
		}

		// 检测是否认证
		if (list.get(position).getIdentity().equals("1")) {
			// Identity code "1" sets the verified text in green with its icon; any other value
			// uses grey text and a grey icon.
			vHolder.identity.setText("已实名认证");
			vHolder.identity.setTextColor(Color.rgb(34, 181, 112));
			vHolder.identityPic.setImageResource(R.drawable.renzheng);
		} else {
			vHolder.identity.setText("未实名认证");
			vHolder.identity.setTextColor(Color.rgb(154, 154, 154));
			vHolder.identityPic.setImageResource(R.drawable.identity_grey);
		}

		// Tapping the row and tapping the action label run the same check and open the same detail
		// screen, with the category and order id as extras.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("category ---> "
						+ list.get(position).getCategory());
				// A new Tools instance is created on each tap only to ask whether a user is logged
				// in; without a login, only a toast is shown.
				if (new Tools().isUserLogin(context)) {
					Intent i = new Intent(context, MainOrderDetailActivity.class);
					i.putExtra("category", list.get(position).getCategory());
					i.putExtra("id", list.get(position).getId());
					// The new-task flag lets the start succeed when the adapter's context is not
					// an activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					Toast.makeText(context, "您还没有登录哦!~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// The avatar opens the poster's profile screen and passes the release user id under
		// otherUserId, behind the same login check.
		vHolder.head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (new Tools().isUserLogin(context)) {
					Intent i = new Intent(context, GetOtherInfoActivity.class);
					i.putExtra("otherUserId", list.get(position)
							.getReleaseUserId());
					context.startActivity(i);
				} else {
					Toast.makeText(context, "您还没有登录哦!~", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		vHolder.todo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("category ---> "
						+ list.get(position).getCategory());
				if (new Tools().isUserLogin(context)) {
					Intent i = new Intent(context, MainOrderDetailActivity.class);
					i.putExtra("category", list.get(position).getCategory());
					i.putExtra("id", list.get(position).getId());
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					Toast.makeText(context, "您还没有登录哦!~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views, found once per inflated row, so binding a recycled row needs no
	 * further lookups.
	 */
	class ViewHolder {
		TextView time;
		TextView title;
		TextView name;
		RoundImageView head;

		TextView price;
		TextView address;
		TextView hr;
		TextView todo;
		TextView method;
		ImageView sex;
		LinearLayout label;
		ImageView label1;
		ImageView label2;
		TextView content;
		TextView distance;

		ImageView identityPic;
		TextView identity;

		LinearLayout online;
		LinearLayout addrLL;

		FrameLayout picFrame;
		ImageView pic;
		TextView picTotal;

	}

	/**
	 * Starts the image pager with the URL list and the starting index as extras. Here, position is
	 * an index into urls2, not a list row.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

}
