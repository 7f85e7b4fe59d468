package find;

import com.lantaren.jobfinder.BaseActivity;

/** How points are earned and spent. */
public class IntegralExplainActivity extends BaseActivity {
}
