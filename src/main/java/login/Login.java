package login;

import com.lantaren.jobfinder.BaseActivity;

/** The login screen. */
public class Login extends BaseActivity {
}
