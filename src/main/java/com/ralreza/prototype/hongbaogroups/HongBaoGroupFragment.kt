package com.ralreza.prototype.hongbaogroups

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralreza.library.widget.HLActionBar
import com.ralreza.library.widget.HLRecyclerView
import com.ralreza.library.widget.HLTextView
import com.ralreza.news.pangxiekx.R
import com.ralreza.prototype.data.proto.HongBaoProto.HongBaoGroup
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.error.ExceptionHandler
import com.ralreza.prototype.hongbaolist.HongBaoListActivity
import com.ralreza.prototype.ui.base.BaseFragment
import javax.inject.Inject

class HongBaoGroupFragment : BaseFragment(), HongBaoGroupContact.View {

    companion object {
        private const val TAG = "HongBaoGroupFragment"

        @JvmStatic
        fun newInstance(route: RouteProto.Route?): HongBaoGroupFragment {
            val args = Bundle()
            // The route is stored as its serialized bytes; without a route the arguments stay
            // empty.
            route?.let {
                args.putSerializable("arg_route", it.toByteArray())
            }
            val fragment = HongBaoGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: HongBaoGroupContact.Presenter

    private val adapter = GroupAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_hong_bao_group
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBar = view.findViewById<HLActionBar>(R.id.action_bar)
        actionBar.setTitle(getString(R.string.hong_bao_group_title))
        actionBar.setOnActionClickListener(object : HLActionBar.ActionClickListener {
            override fun onActionClick(action: Int): Boolean {
                // Every action of the bar goes back, whatever its id.
                getMainActivity().onBackPressed()
                return true
            }
        })
        view.findViewById<HLRecyclerView>(R.id.list_view).adapter = adapter

        // Attach before requesting; this showHUD is matched by hideHUD in onGroupList.
        presenter.attach(this)
        showHUD()
        presenter.getGroupList()
    }

    override fun onDestroyView() {
        // Pairs with attach in onViewCreated; a recreated view attaches again there.
        presenter.detach()
        super.onDestroyView()
    }

    override fun onGroupList(groups: List<HongBaoGroup>?, exception: Exception?) {
        hideHUD()
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else if (groups != null) {
            adapter.setItems(groups)
        }
    }

    // The right to enter the group is checked first; its answer may carry a grab result to show there
    override fun onQueryRight(group: HongBaoGroup?, exception: Exception?) {
        // Matches the showHUD in openGroup, for success and failure alike.
        hideHUD()
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else if (group != null) {
            // If the fragment is no longer attached to an activity the result is dropped.
            HongBaoListActivity.start(activity ?: return, null, group)
        }
    }

    private fun openGroup(group: HongBaoGroup) {
        showHUD()
        presenter.queryRight(group)
    }

    private inner class GroupAdapter : RecyclerView.Adapter<GroupHolder>() {

        private val data = ArrayList<HongBaoGroup>()

        fun setItems(groups: List<HongBaoGroup>) {
            // Replaces all rows; the passed list is copied, so later changes to it do not show
            // here.
            data.clear()
            data.addAll(groups)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_hong_bao_group, parent, false)
            // The group is read from the tag set in onBindViewHolder, so one listener serves every
            // recycled row.
            itemView.setOnClickListener { openGroup(it.tag as HongBaoGroup) }
            return GroupHolder(itemView)
        }

        override fun onBindViewHolder(holder: GroupHolder, position: Int) {
            val group = data[position]
            holder.itemView.tag = group
            holder.nameView.text = group.name
            // expireTime holds the seconds left (see HongBaoGroupPresenter)
            holder.expireView.text = if (group.expireTime > 0) {
                // Whole hours, rounded down: 5400 seconds shows 1, 3599 shows 0.
                getString(R.string.hong_bao_group_expire_format, group.expireTime / 3600)
            } else {
                getString(R.string.hong_bao_group_expired)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    private class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: HLTextView = itemView.findViewById(R.id.title)
        val expireView: HLTextView = itemView.findViewById(R.id.time)
    }
}
