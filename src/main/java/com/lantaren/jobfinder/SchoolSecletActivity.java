package com.lantaren.jobfinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

import tools.SchoolPullParse;

/**
 *  注释：搜索显示学校。通过给输入框添加监听，实时记录输入的内容和时间；
 *  定时器每秒检查一次，只有当输入停止一定时间之后，EditText内容不再变化
 *  的时候，才会从学校数据文件中进行查询，再用handler通知刷新列表。
 *   下方listview随文字变化而动态改变显示，并高亮关键字
 */
public class SchoolSecletActivity extends Activity implements View.OnClickListener{

	private ListView listView;
	private ImageView back;
	private TextView title_tv;
	private EditText tv_resume_school;
	private String keyword;
	private ArrayList<String> list;
	private MyAdapter mAdapter;
	private XmlPullParser schoolParser;
	private long putTime=0;//最后一次输入的时间
	private long endPutTime=0;//上次检查时记录的输入时间
	/**
	 * Set when a new input time is seen and cleared after the search it starts, so one pause in
	 * typing runs one search.
	 */
	private boolean searchBoolean=false;
	private Timer timer;
	private Handler mHandler;//刷新列表的handler
	private final int DO_SEARCH=1;//刷新列表的消息标识
	private String fileName="school.xml";//学校数据库文件名
	private String school;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_seclet);
		
		
		// initHandler must run before initView, because initView posts to mHandler.
		findView();
		initHandler();
		initView();
		
		
	}

	private void findView() {
		tv_resume_school = (EditText) findViewById(R.id.tv_resume_school);
		listView = (ListView) findViewById(R.id.listview);
		back = (ImageView)findViewById(R.id.back);
		title_tv = (TextView)findViewById(R.id.title_tv);
		
		back.setOnClickListener(this);
		title_tv.setOnClickListener(this);
	}

	private void initView() {
		list = new ArrayList<String>();
		school = getIntent().getStringExtra("school");
		// A caller with no school chosen passes its placeholder label, so only a real name fills
		// the box. The text watcher is added below, so a name filled in here is not searched
		// until it is edited.
		if (school!=null&&!school.equals("点击选择")) {
			tv_resume_school.setText(school);
		}
		// The keyboard request waits briefly until the window is set up. The timer starts here and
		// ticks at once, then every second.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager inputManager = 
			                  (InputMethodManager) tv_resume_school.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			              inputManager.showSoftInput(tv_resume_school, 0);
			              //定时器查询EditText数据情况   
							timer=new Timer();
							timer.schedule(new MyTimer(),0,1000);
				
			}
		}, 100);
		
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		
		tv_resume_school.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps a String copy of the text and the time of the last edit. MyTimer compares
				// this time with the one it saw on the previous tick.
				keyword = "" + s;
				Date date = new Date();
				putTime = date.getTime();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setText also fires afterTextChanged, so picking a row starts a new search on
				// that full name.
				tv_resume_school.setText(list.get(position));
				
			}
		});
	}

	class MyAdapter extends BaseAdapter{
	

		@Override
		public int getCount() {
			// The field is read on each call, so the list a search puts in its place is picked up
			// on notifyDataSetChanged.
			return list.size();
		}
	
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder  viewHolder;
			if (convertView == null) {
				convertView = View.inflate(SchoolSecletActivity.this, R.layout.school_lv_item, null);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView.findViewById(R.id.addr_lv_item_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// putstr needs a non-empty keyword. An empty keyword makes the timer clear the list,
			// so no rows are left to show.
			if(!TextUtils.isEmpty(keyword)){
				viewHolder.name.setText(putstr(keyword, list.get(position)));
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView name;
			
		}	
	}
	//刷新列表的handler
		private void initHandler() {
			// The handler is created on the main thread, so the list is replaced and the adapter
			// notified on the UI thread. The timer thread only sends DO_SEARCH with its result.
			mHandler=new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					//获取到Message内容
					switch (msg.what) {
					case DO_SEARCH:
						
						//解析数据成功后则刷新UI
						list = (ArrayList<String>) msg.obj;
						mAdapter.notifyDataSetChanged();
						
						break;

					default:
						break;
					}
					return false;
				}
			});
			
		}
	
//		定时检查输入是否已停止，停止后进行查询
		private class MyTimer extends TimerTask{
			@Override
			public void run() {
				// A tick that sees a new putTime only records it. Example: an edit at 10.0 s and
				// ticks at 10.4 s (record) and 11.4 s (1.4 s > 1 s, search). A search starts 1 to
				// 2 s after the last keystroke.
				if(endPutTime==putTime){
					//获取当前时间
					Date date=new Date();
					//输入停止超过一秒后才查询
					if(date.getTime()-endPutTime>1000&&searchBoolean){
						//如果输入为空则不启动后台查询
						if(TextUtils.isEmpty(keyword)||keyword.length()==0){	
							Message message = mHandler.obtainMessage();//obtain消息不会每次都产生新的数据
							message.what = DO_SEARCH;
							message.obj = new ArrayList<String>();
							mHandler.sendMessage(message);
						}else{
							ArrayList<String> found = new ArrayList<String>();
							try {
								// If loading or parsing throws, an empty list is sent.
								schoolParser = getXMLFromResXml(fileName);
								found = SchoolPullParse.ParseXml(schoolParser, keyword);
								((XmlResourceParser) schoolParser).close();
							} catch (Exception e) {

							}
							Message message = mHandler.obtainMessage();
							message.what = DO_SEARCH;
							message.obj = found;
							mHandler.sendMessage(message);
						}
						searchBoolean=false;
					}
				}else{
					endPutTime=putTime;
					searchBoolean=true;
				}
			}
		}
		//读取res/xml下的学校数据文件
		public XmlResourceParser getXMLFromResXml(String fileName) {
			XmlResourceParser xmlParser = null;
			try {
				// Always opens R.xml.school and returns null if that throws.
				xmlParser = this.getResources().getXml(R.xml.school);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return xmlParser;
		}	
		
		/*
		 * 对关键字进行筛选匹配显示
		 */
		public static SpannableStringBuilder putstr(String keyword, String str) {

			// Returns null if either argument is null.
			if (str == null || keyword == null)
				return null;
			String text = str;
			SpannableStringBuilder builder = null;
			// keyword must be non-empty, because an empty one matches at every index and the loop
			// would never advance. Example: 大学 in 北京大学北大学 is coloured at [2,4) and [5,7).
			int indexInt = text.toUpperCase().indexOf(keyword.toUpperCase()); // 关键字第一次出现的位置
			builder = new SpannableStringBuilder(text);
			
			
			while (indexInt != -1) {
				ForegroundColorSpan foregroundColorSpan_name = new ForegroundColorSpan(
						Color.BLUE); // 蓝色
				
				builder.setSpan(foregroundColorSpan_name, indexInt, indexInt + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int matchEnd = indexInt + keyword.length();
				// Later matches are searched after the end of the previous one, ignoring case like
				// the first, then shifted back to full-string positions, so matches never overlap.
				indexInt = text.substring(matchEnd, text.length()).toUpperCase()
						.indexOf(keyword.toUpperCase());
				if (indexInt != -1) {
					indexInt = matchEnd + indexInt;
				}
			}

			return builder;
		}

		@Override
		protected void onDestroy() {
			// The searches end with the screen: the timer and its pending start are dropped.
			mHandler.removeCallbacksAndMessages(null);
			if (timer != null) {
				timer.cancel();
			}
			super.onDestroy();
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back:	
				finish();
				break;
			case R.id.title_tv:
				
				// Returns the typed text under the same "school" key it was given. Back finishes
				// without setting a result, which the caller sees as RESULT_CANCELED.
				Intent intent = getIntent();
				intent.putExtra("school", tv_resume_school.getText().toString());
				setResult(RESULT_OK,intent);
				finish();
				break;
			}
			
		}	
}
