package progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

/** The loading dialog shown while a request runs. */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/** Makes the dialog and shows it. */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.show();
		return dialog;
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.loading)).setText(message);
	}
}
