/*
 * Shows a full-screen popup centred on parent that can either close itself or open the Login
 * activity.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;

import login.Login;

public class LoginPopUpwindow extends PopupWindow{

	/**
	 * The login button acts only when from equals "main", so from must be non-null. It closes the
	 * popup and starts Login for a result with request code 999, casting context to MainActivity,
	 * which fails if context is any other type.
	 */
	@SuppressWarnings("deprecation")
	public LoginPopUpwindow(final Context context, View parent, final String from){
		View view = View.inflate(context, R.layout.popup_login, null);
		TextView dismiss = (TextView) view.findViewById(R.id.login_popup_dismiss);
		TextView login = (TextView) view.findViewById(R.id.login_popup_login);
		
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();
		
		dismiss.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		login.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(from.equals("main")){
					dismiss();
					MainActivity ma = (MainActivity) context;
					Intent i = new Intent(context,Login.class);
					ma.startActivityForResult(i, 999);
				}
			}
		});
	}
	
}
