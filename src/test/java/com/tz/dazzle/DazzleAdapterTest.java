/*
 * Checks that DazzleAdapter picks the item for each row by the class of the row's data, not by
 * where the item sits in the list. A deleted-message row built from a peer's message and a time
 * row are bound through the adapter, and the text each one shows is read back.
 */
package com.tz.dazzle;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.ProcessStart;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.message.RevokeMessage;
import com.selmetia.imlib.model.message.TimeTintData;
import com.taldador.xiaoka.tutor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.chat.item.RevokeItem;
import app.chat.item.TimeTintItem;

/** The chat list shows each row with the item made for the row's class. */
@RunWith(RobolectricTestRunner.class)
public class DazzleAdapterTest {

    /**
     * Creates a holder for the view type the adapter reports at position, binds that position into
     * it and returns the text of the view with textId. The bare FrameLayout serves only as the
     * parent for inflation. A view that is not a TextView fails the cast.
     */
    private static String shown(DazzleAdapter<?> adapter, FrameLayout parent, int position, int textId) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder((DazzleAdapter.Holder) holder, position);
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void rowsGoToTheItemOfTheirClass() throws Exception {
        // An IM session is started before the peer's message is created.
        ProcessStart.providers();
        new TzIMApi() {
        }.imLogin("student1", "token1", "key1");
        IMMessage theirs = NimPeer.text("teacher1", "发错了");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        // The items are given as time and then revoke, while the data comes as revoke and then
        // time. Correct texts at both positions therefore show that matching goes by the data's
        // class.
        DazzleAdapter<?> adapter = (DazzleAdapter<?>) DazzleAdapterKt.dazzle(list, Arrays.asList(new TimeTintItem(), new RevokeItem()));
        adapter.setData(Arrays.asList(new RevokeMessage(theirs), new TimeTintData("12:30")));

        // dazzle also installs the adapter it builds on the list.
        assertEquals(adapter, list.getAdapter());
        assertEquals("对方撤回了一条消息", shown(adapter, parent, 0, R.id.item_revoke_msg_tv));
        assertEquals("12:30", shown(adapter, parent, 1, R.id.message_item_time));
    }
}
