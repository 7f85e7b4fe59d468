/*
 * Feeds a grid with one of two cell layouts, chosen by the type string given to the constructor.
 * With type "2" each cell shows a credit-mall item's picture, title and point value from map keys
 * starting with "integralmall". Tapping that cell opens CreditMallGoodsDetailActivity with the
 * item's id. Any other type shows a picture and a name from the "img" and "name" keys and sets no
 * click handler. Pictures load through the shared ImageLoader instance.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.R;

import discover.CreditMallGoodsDetailActivity;

import ivzoom.ImagePagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CreditMallGVAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map is one cell; the keys read depend on type, and a key missing from HashMap.get
	 * yields null for that field.
	 */
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater lInflater;
	/**
	 * Set once in the constructor and compared with "2" throughout getView; a null value would
	 * make each equals call throw.
	 */
	private String type;

	public CreditMallGVAdapter(Context _context,
			ArrayList<HashMap<String, String>> _list, String type) {
		context = _context;
		list = _list;
		this.type = type;
		lInflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 vHolder1 = null;
		ViewHolder2 vHolder2 = null;
		// Because type never changes after construction, a recycled view always carries the holder
		// class that the same branch created, so the casts in the else part match.
		if (null == convertView) {
			if (type.equals("2")) {
				convertView = lInflater
						.inflate(R.layout.credit_mall_item, null);
				vHolder1 = new ViewHolder1();
				vHolder1.pic = (ImageView) convertView
						.findViewById(R.id.credit_mall_item_pic);
				vHolder1.title = (TextView) convertView
						.findViewById(R.id.credit_mall_item_title);
				vHolder1.credit = (TextView) convertView
						.findViewById(R.id.credit_mall_item_credit);
				convertView.setTag(vHolder1);
			} else {
				convertView = lInflater.inflate(R.layout.credit_mall_gv_item1,
						null);
				vHolder2 = new ViewHolder2();
				vHolder2.pic = (ImageView) convertView
						.findViewById(R.id.credit_mall_item1_pic);
				vHolder2.title = (TextView) convertView
						.findViewById(R.id.credit_mall_item_tv);
				convertView.setTag(vHolder2);
			}
		} else {
			if (type.equals("2")) {
				vHolder1 = (ViewHolder1) convertView.getTag();
			} else {
				vHolder2 = (ViewHolder2) convertView.getTag();
			}
		}

		if (type.equals("2")) {
			vHolder1.title.setText(list.get(position).get("integralmallName"));
			vHolder1.credit
					.setText(list.get(position).get("integralmallPoint"));
			ImageLoader.getInstance().displayImage(
					list.get(position).get("integralmallPicture"), vHolder1.pic);
			// A fresh listener is attached on every bind, so a recycled cell opens the item now at
			// this position rather than the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击进入商品详情页面
					System.out.println("id ---> "
							+ list.get(position).get("integralmallId"));
					Intent intent = new Intent(context,
							CreditMallGoodsDetailActivity.class);
					// The detail screen gets the id string under the "id" extra, or null if the
					// map has no "integralmallId".
					intent.putExtra("id", list.get(position).get(
							"integralmallId"));
					context.startActivity(intent);
				}
			});
		} else {
			vHolder2.title.setText(list.get(position).get("name"));
			ImageLoader.getInstance().displayImage(
					list.get(position).get("img"), vHolder2.pic);
		}

		return convertView;
	}

	/*
	 * 查看大图
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		// 图片的URL地址数组（所有图片）
		// 图片的下标（点击第几个图片）
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// Opens the image pager on the whole URL list, starting at index position, e.g. position 2
		// shows the third URL first.
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);

	}

	class ViewHolder1 {
		ImageView pic;
		TextView title;
		TextView credit;
	}

	class ViewHolder2 {
		ImageView pic;
		TextView title;
	}

}
