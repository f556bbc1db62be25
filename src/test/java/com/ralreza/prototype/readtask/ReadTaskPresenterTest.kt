package com.ralreza.prototype.readtask

import android.os.Looper
import com.ralreza.library.core.DelayedHandler
import com.ralreza.prototype.data.proto.ReadTaskProto.ReadingItem
import com.ralreza.prototype.network.AnsweringHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadTaskPresenterTest {

    /**
     * Set by the view; it stays null if onItems is never called.
     */
    private var shown: List<ReadingItem>? = null

    @Test
    fun readingItemsReachTheView() {
        val list = ReadingItem.ReadingItemList.newBuilder()
                .addItems(ReadingItem.newBuilder().setItemId(3).setTitle("读一篇早报").setBasicUrl("http://page.app.example/task/3"))
                .build()
        val network = AnsweringHttpClient(mapOf("reading/getItems" to list.toByteArray()))
        val presenter = ReadTaskPresenter(network, DelayedHandler())
        presenter.attach(object : ReadTaskContact.View {
            override fun onItems(items: List<ReadingItem>?, exception: Exception?) {
                shown = items
            }
        })

        presenter.getItems()
        // Drains the main looper so that anything the presenter posted there reaches the view
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one request, to that path.
        assertEquals(listOf("reading/getItems"), network.paths)
        assertEquals(3, shown!![0].itemId)
    }
}
