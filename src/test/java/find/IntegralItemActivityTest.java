/*
 * One Robolectric test of IntegralItemActivity. It checks that the page opens scrolled to the top
 * and that the grid shows six cells, each a name and a points line joined by a newline. It also
 * checks that clicking the first or last cell starts IntegralDetailActivity.
 */
package find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralItemActivityTest {

	@Test
	public void gridShowsTheAdaptersCellsAndEachOpensTheDetail() throws Exception {
		Activity activity = Robolectric.buildActivity(IntegralItemActivity.class).setup().get();
		assertEquals(0, activity.findViewById(R.id.scrollview).getScrollY());
		GridView grid = activity.findViewById(R.id.gridview);
		assertEquals(Arrays.asList("电影票\n800积分", "话费充值卡\n500积分", "咖啡券\n300积分", "保温杯\n1200积分", "雨伞\n600积分",
				"U盘\n1000积分"), TestSupport.texts(grid));
		// Cells 0 and 5 are the first and last. getNextStartedActivity removes each intent it
		// returns, so each check sees only its own click's intent.
		for (int i : new int[] { 0, 5 }) {
			shadowOf(grid).performItemClick(i);
			assertEquals(IntegralDetailActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
