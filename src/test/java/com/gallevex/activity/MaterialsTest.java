/*
 * Every test starts the stub backend and logs in 13800000001 in @Before, then builds a material
 * screen from an "id" extra. The detail test reads the title, price and pay button, and the
 * preview file that the screen writes to its cache directory, through pdfText. The address test
 * creates an address through AddressAddActivity, chooses it in a new AddressesActivity, and checks
 * the store's posts and the material's postOf map.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** Material details, a course's materials, and the mailing address of a bought material. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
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
     * visible() attaches the window so that isShown reflects the layout.
     */
    private MaterialDetailActivity detail(String id) {
        return Robolectric.buildActivity(MaterialDetailActivity.class, new Intent().putExtra("id", id)).setup().visible().get();
    }

    @Test
    public void aMaterialNotYetBoughtOffersToPayAndAFreeOneOffersItsFile() throws Exception {
        MaterialDetailActivity paid = detail("1");
        TextView title = paid.findViewById(R.id.materialDetail_title);
        Backend.until(() -> "数据结构真题精讲".equals(title.getText().toString()));
        assertEquals("支付查看全文", ((TextView) paid.findViewById(R.id.materialDetail_pay)).getText().toString());
        // A price of 20 is shown as "¥ 20".
        assertEquals("¥ 20", ((TextView) paid.findViewById(R.id.materialDetail_price)).getText().toString());
        assertTrue(paid.findViewById(R.id.materialDetail_pay).isShown());
        // An unpaid material previews only its trial text.
        Backend.until(() -> pdfText(paid).equals("%PDF-1.4 数据结构真题精讲 试读"));

        MaterialDetailActivity free = detail("2");
        TextView pay = free.findViewById(R.id.materialDetail_pay);
        Backend.until(() -> "获取资料".equals(pay.getText().toString()));
        Backend.until(() -> pdfText(free).equals("%PDF-1.4 金融学复习笔记"));
        // a material that one has and that is not sent by post: the bottom bar goes
        assertTrue(!pay.isShown() && !free.findViewById(R.id.materialDetail_price).isShown());
    }

    /** The file that the screen previews. */
    private static String pdfText(MaterialDetailActivity screen) {
        try {
            // The whole cached file is read and decoded as UTF-8.
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(screen.getCacheDir(), "temp.pdf").toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            // A file that is missing or unreadable gives "", so Backend.until keeps polling
            // instead of failing.
            return "";
        }
    }

    @Test
    public void aCourseListsItsMaterials() throws Exception {
        MaterialOfCourseActivity list = Robolectric.buildActivity(MaterialOfCourseActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.materialList_recyclerView);
        // The test waits for a laid-out child as well as the adapter count, because getChildAt(0)
        // needs a view.
        Backend.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1 && rows.getChildCount() >= 1);
        assertTrue(Backend.texts(rows.getChildAt(0)).contains("数据结构真题精讲"));
    }

    /**
     * Buyer "1" is added to material 1 directly in the store before any screen opens.
     */
    @Test
    public void anAddressIsAddedAndChosenForABoughtMaterial() throws Exception {
        ((List<Object>) server.store.find("materials", "1").get("buyers")).add("1");
        AddressesActivity addresses = Robolectric.buildActivity(AddressesActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        Backend.click(addresses.findViewById(R.id.qst_nav_right));
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, Backend.nextStarted(addresses)).setup().get();
        Backend.click(add.findViewById(R.id.qst_nav_right));
        // An empty recipient name is refused first, with no request.
        assertEquals("请输入收货人姓名", Backend.lastToast());
        ((EditText) add.findViewById(R.id.addressAdd_name)).setText("张三");
        ((EditText) add.findViewById(R.id.addressAdd_phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.addressAdd_detail)).setText("北京市海淀区示例路 1 号");
        Backend.click(add.findViewById(R.id.qst_nav_right));
        // The save must create exactly one posts row.
        Backend.until(() -> server.store.all("posts").size() == 1);
        assertEquals("张三", server.store.all("posts").get(0).str("postName"));

        // A new screen loads the list again from the server, where the new address now exists.
        AddressesActivity again = Robolectric.buildActivity(AddressesActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        RecyclerView rows = again.findViewById(R.id.addresses_recycler);
        Backend.until(() -> rows.getChildCount() == 1);
        Backend.click(rows.getChildAt(0).findViewById(R.id.adapter_addressChoose));
        Backend.click(again.findViewById(R.id.addresses_confirm));
        Store.Row material = server.store.find("materials", "1");
        // postOf is set asynchronously after the confirmation, so the test waits for it.
        Backend.until(() -> material.get("postOf") != null);
        // postOf maps "1" to the chosen post's id. String.valueOf makes the comparison independent
        // of the stored value's type.
        assertEquals(server.store.all("posts").get(0).id(), String.valueOf(((java.util.Map<?, ?>) material.get("postOf")).get("1")));
    }
}
