package com.talnevel.app.qky.app.modules.ceo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOCreateNeedActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSomeonePutDemandsActivity;

import backend.Backend;
import backend.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The CEO circle, the company search and the company information. */
@RunWith(RobolectricTestRunner.class)
public class CeoTest {

	@Test
	public void createdDemandShowsInMyDemands() {
		AppDriver.ceoOffice();
		Activity create = AppDriver.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CEOCreateNeedActivity.class));
		AppDriver.type(create, R.id.activity_add_needs_et_needs, "寻找物流合作伙伴");
		AppDriver.type(create, R.id.activity_add_needs_edittext_label1, "仓储配送");
		AppDriver.click(create, R.id.btn_right);
		Activity mine = AppDriver.next(5000);
		AppDriver.settle(1500);
		System.out.println(AppDriver.describe(mine));
		assertTrue(mine instanceof CEOSomeonePutDemandsActivity);
		List<Map<String, Object>> needs = Backend.get().store.table("ceo_need");
		assertEquals("寻找物流合作伙伴", needs.get(needs.size() - 1).get("resource"));
	}
}
