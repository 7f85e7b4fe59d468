package discover;

import com.lantaren.jobfinder.BaseActivity;

/** A goods' detail in the credit mall. */
public class CreditMallGoodsDetailActivity extends BaseActivity {
}
