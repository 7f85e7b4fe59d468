/*
 * Fragment with a name field, an ID-number field and a commit button. It reports its own page
 * start and end to Umeng analytics. validation checks that both fields are filled.
 */
package fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lantaren.jobfinder.R;

public class IdentificationStepOne extends Fragment{
	
	private EditText name,idno;

	private TextView commit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.fragment_identify_certification, null);
		initView(view);
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off Umeng's automatic activity timing, so the manual onPageStart and onPageEnd
		// pairs below measure this fragment instead.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must use the same page name as onPageEnd, or the page duration is not paired.
		MobclickAgent.onPageStart("IdentificationStepOne");
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("IdentificationStepOne");
		super.onPause();
	}

	private void initView(View root){
		
		name=(EditText)root.findViewById(R.id.identification_un_name);
		idno=(EditText)root.findViewById(R.id.identification_un_idno);
		
		commit=(TextView)root.findViewById(R.id.identification_un_commit);
		commit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	/**
	 * Returns true only when both fields are non-empty. Name is checked first, so with both empty
	 * only the name toast shows. The raw text length is compared, so a field holding only spaces
	 * counts as filled.
	 */
	private boolean validation(){
		
		boolean b=false;
		
		if(name.getText().toString().length()==0){
			Toast.makeText(getActivity(), "请填写姓名!", Toast.LENGTH_SHORT).show();
		}else if(idno.getText().toString().length()==0){
			Toast.makeText(getActivity(), "请填写身份证号!", Toast.LENGTH_SHORT).show();
		}else{
			b=true;
		}
		
		return b;
	}
}
