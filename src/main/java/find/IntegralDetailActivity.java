package find;

import com.lantaren.jobfinder.BaseActivity;

/** A points item's detail. */
public class IntegralDetailActivity extends BaseActivity {
}
