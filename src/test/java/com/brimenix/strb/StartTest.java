package com.brimenix.strb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.brimenix.strb.ui.MainActivity;
import com.brimenix.strb.ui.MainTab;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void opensOnHomeWithServerData() throws Exception {
		MainActivity activity = start(MainActivity.class, null);
		final GridView selected = (GridView) activity.findViewById(R.id.selected_prod_view);
		waitFor(() -> selected.getAdapter() != null && selected.getAdapter().getCount() > 0);
		assertEquals(MainTab.HOME.getIdx(), ((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
