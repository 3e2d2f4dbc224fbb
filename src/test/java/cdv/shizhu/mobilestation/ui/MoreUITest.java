package cdv.shizhu.mobilestation.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.StubServers;
import cdv.shizhu.mobilestation.view.NoScrollGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreUITest extends StubServers {

	@Test
	public void loadsMenu() throws Exception {
		final MoreUI ui = Robolectric.buildActivity(MoreUI.class, new Intent().putExtra("name", "更多")).setup().get();
		await(() -> ((NoScrollGridView) ui.findViewById(R.id.more_girdview)).getAdapter() != null);
		assertEquals("更多", ui.getTitle());
		NoScrollGridView grid = (NoScrollGridView) ui.findViewById(R.id.more_girdview);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("版本号 ：1.0.0", ((TextView) ui.findViewById(R.id.versionName)).getText().toString());
	}
}
