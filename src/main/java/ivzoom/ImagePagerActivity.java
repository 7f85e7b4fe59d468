package ivzoom;

import com.lantaren.jobfinder.BaseActivity;

/** Pages through images full size. */
public class ImagePagerActivity extends BaseActivity {
}
