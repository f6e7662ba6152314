/*
 * Checks the wish screens against a test server restarted for every test, with phone 13800000001
 * logged in during start; wishCount counts only the store rows of user id 1. tapRow drives the add
 * screen's step-by-step lists: each tapped row leads to the next level in the same RecyclerView,
 * and the next button either advances or finishes. The results are checked in the server's wishes
 * table and, where a wish is shown, in the show screen's rows.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;
import stubserver.Store;

/** The user's wishes: shown, deleted, added by school and by major. */
@RunWith(RobolectricTestRunner.class)
public class WishesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        Backend.logIn("13800000001", "123456");
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    /**
     * Waits until some laid-out row contains the text, then clicks the first row that does; only
     * child views are searched, so the row must be on screen, not merely in the adapter.
     */
    private static void tapRow(RecyclerView list, String text) throws InterruptedException {
        Backend.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Backend.texts(list.getChildAt(i)).contains(text)) return true;
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.texts(list.getChildAt(i)).contains(text)) {
                Backend.click(list.getChildAt(i));
                return;
            }
        }
    }

    /**
     * Counts only user 1's wishes, so rows of other users in the store do not change the checks.
     */
    private int wishCount() {
        int n = 0;
        for (Store.Row w : server.store.all("wishes")) if ("1".equals(w.str("userId"))) n++;
        return n;
    }

    @Test
    public void theWishListShowsTheUsersWishAndDeletesIt() throws Exception {
        WishShowActivity show = Robolectric.buildActivity(WishShowActivity.class).setup().visible().get();
        RecyclerView list = show.findViewById(R.id.wishshow_list);
        // One child means the user's single wish has been bound.
        Backend.until(() -> list.getChildCount() == 1);
        assertTrue(list.isShown());
        assertEquals("北京 示例大学 计算机学院 计算机科学与技术",
                ((TextView) list.getChildAt(0).findViewById(R.id.adapter_wishName)).getText().toString());
        // Deleting must remove the wish both on the server and from the adapter.
        Backend.click(list.getChildAt(0).findViewById(R.id.adapter_wishDel));
        Backend.until(() -> wishCount() == 0);
        Backend.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aWishIsAddedByRegionSchoolInstituteAndMajor() throws Exception {
        // Cleared first so that the single new wish is row 0 when it is read below.
        server.store.all("wishes").clear();
        WishAddActivity add = Robolectric.buildActivity(WishAddActivity.class).setup().visible().get();
        RecyclerView list = add.findViewById(R.id.wishadd_recycler);
        tapRow(list, "上海");
        tapRow(list, "示范理工大学");
        tapRow(list, "经济学院");
        tapRow(list, "金融学");
        // After the fourth level the next button changes its label to the finish text.
        assertEquals("完成", ((TextView) add.findViewById(R.id.wishadd_next)).getText().toString());
        Backend.click(add.findViewById(R.id.wishadd_next));
        Backend.until(() -> wishCount() == 1);
        Store.Row wish = server.store.all("wishes").get(0);
        // The stored ids are those of the chosen school and major, not their names.
        assertEquals("12", wish.str("schoolId"));
        assertEquals("121", wish.str("majorId"));
        Backend.until(() -> "添加成功".equals(Backend.lastToast()));
    }

    @Test
    public void aWishByMajorNeedsARegionAndAMajor() throws Exception {
        server.store.all("wishes").clear();
        WishAddActivity add = Robolectric.buildActivity(WishAddActivity.class).setup().visible().get();
        // Switches to adding by major: a region is chosen first, then the kind row tapped below,
        // then the major.
        Backend.click(add.findViewById(R.id.wishadd_bymajor));
        Backend.click(add.findViewById(R.id.wishadd_next));
        // Pressing next with nothing chosen is stopped with the region prompt.
        assertEquals("请选择地域", Backend.lastToast());
        RecyclerView list = add.findViewById(R.id.wishadd_recycler);
        tapRow(list, "北京");
        Backend.click(add.findViewById(R.id.wishadd_next));
        tapRow(list, "学硕");
        assertEquals("完成", ((TextView) add.findViewById(R.id.wishadd_next)).getText().toString());
        // Exactly one major is listed for this region and kind.
        Backend.until(() -> list.getAdapter().getItemCount() == 1);
        Backend.click(add.findViewById(R.id.wishadd_next));
        // Pressing finish before picking a major is stopped with the major prompt.
        assertEquals("请选择专业名称", Backend.lastToast());
        tapRow(list, "计算机科学与技术");
        Backend.click(add.findViewById(R.id.wishadd_next));
        Backend.until(() -> wishCount() == 1);
        // Stored as a major wish carrying the chosen region's district id.
        assertEquals("major", server.store.all("wishes").get(0).str("kind"));
        assertTrue(server.store.all("wishes").get(0).str("districtId").equals("1"));
        WishShowActivity show = Robolectric.buildActivity(WishShowActivity.class).setup().visible().get();
        RecyclerView shown = show.findViewById(R.id.wishshow_list);
        Backend.until(() -> shown.getChildCount() == 1);
        // The show screen names a major wish by its major followed by the kind in full-width
        // brackets.
        assertEquals("计算机科学与技术（学硕）",
                ((TextView) shown.getChildAt(0).findViewById(R.id.adapter_wishName)).getText().toString());
    }
}
