/*
 * Shows a grid of items inside a scroll view, where tapping any cell opens IntegralDetailActivity.
 * onCreate inflates the layout, then findView binds the grid, then initView wires it. The order
 * matters because initView dereferences gridView.
 */
package find;

import adapter.GridViewForIntegralItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;

import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import view.GridViewForIntegralItem;

public class IntegralItemActivity extends BaseActivity implements OnClickListener{
	
	private GridViewForIntegralItem gridView;
	private GridViewForIntegralItemAdapter mAdapter;
	private ScrollView sv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_item);
		
		findView();
		initView();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void findView(){
		gridView=(GridViewForIntegralItem)findViewById(R.id.gridview);
	}
	
	private void initView(){
		 
		// The adapter is given null as its second argument.
		mAdapter=new GridViewForIntegralItemAdapter(getApplicationContext(),null);
		
		gridView.setAdapter(mAdapter);
		
		sv=(ScrollView) findViewById(R.id.scrollview);
		// Jumps the enclosing scroll view back to its top edge.
		sv.smoothScrollTo(0, 0);
		
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped position is not read, so every cell opens the same screen with no
				// extras.
				Intent intent=new Intent(IntegralItemActivity.this, IntegralDetailActivity.class);
				startActivity(intent);
			}
			
		});
	}
}
