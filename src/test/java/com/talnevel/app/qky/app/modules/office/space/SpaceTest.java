package com.talnevel.app.qky.app.modules.office.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.Store;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicCreateActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The company space: dynamics, comments, likes, collections, forwards, messages, invitations, personal pages. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

	IdentityList me;

	@Before
	public void office() {
		me = AppDriver.companyOffice();
		assertNotNull(me);
	}

	static Store store() {
		return Backend.get().store;
	}

	static Activity open(Class<? extends Activity> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return AppDriver.start(intent);
	}

	/** A dynamic of mine as the create screen posts it; its id. */
	String post(String content) {
		Activity create = open(DynamicCreateActivity.class);
		AppDriver.type(create, R.id.dynamic_create_content, content);
		AppDriver.click(create, R.id.dynamic_create_send);
		AppDriver.settle(500);
		assertTrue(create.isFinishing());
		List<Map<String, Object>> mine = store().findAll("space_event", "ids", me.getIdentity().getSysid());
		return String.valueOf(mine.get(mine.size() - 1).get("sysid"));
	}

	@Test
	public void createDynamicWithMentionAndRange() {
		Activity create = open(DynamicCreateActivity.class);
		AppDriver.type(create, R.id.dynamic_create_content, "周会改到三点 @" + me.getIdentity().getUser_name());
		AppDriver.click(create, R.id.dynamic_create_range);
		AppDriver.click(create, R.id.dynamic_create_send);
		AppDriver.settle(500);
		assertTrue(create.isFinishing());
		Map<String, Object> event = store().find("space_event", "content", "周会改到三点 @" + me.getIdentity().getUser_name());
		assertEquals("1", event.get("range"));
		assertEquals(me.getIdentity().getSysid(), event.get("atids"));
	}

	@Test
	public void emptyDynamicIsRefused() {
		int before = store().table("space_event").size();
		Activity create = open(DynamicCreateActivity.class);
		AppDriver.click(create, R.id.dynamic_create_send);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, store().table("space_event").size());
	}
}
