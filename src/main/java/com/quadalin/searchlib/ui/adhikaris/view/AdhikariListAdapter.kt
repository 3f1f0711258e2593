/*
 * Binds AgentDtls items into rows of shop name, address and distance. ListAdapter diffs each
 * submitted list through AgentDiff, and both row actions report through the single callback set by
 * setCallback.
 */
package com.quadalin.searchlib.ui.adhikaris.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadalin.searchlib.databinding.AdhikariListItemsBinding
import com.quadalin.searchlib.model.AgentDtls

/**
 * Lists agents; a tap on a row's direction or call action reports (agent, isDirection).
 */
class AdhikariListAdapter :
    ListAdapter<AgentDtls, AdhikariListAdapter.ViewHolder>(AgentDiff) {

    /**
     * Null until setCallback runs, so taps before then do nothing; a later setCallback replaces
     * the earlier receiver.
     */
    private var callback: ((AgentDtls, Boolean) -> Unit)? = null

    fun setCallback(callback: (AgentDtls, Boolean) -> Unit) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdhikariListItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val agent = getItem(position)
        holder.binding.apply {
            txtAdhikariShopName.text = agent.shopName
            txtAddress.text = agent.shopAddr
            txtDistance.text = agent.shopDist
            // Listeners are set again on every bind, so a recycled view reports the agent at its
            // current position, not the one it showed before.
            txtDirection.setOnClickListener { callback?.invoke(agent, true) }
            txtCallAdhikari.setOnClickListener { callback?.invoke(agent, false) }
        }
    }

    class ViewHolder(val binding: AdhikariListItemsBinding) : RecyclerView.ViewHolder(binding.root)

    private object AgentDiff : DiffUtil.ItemCallback<AgentDtls>() {
        /**
         * Items match on clientId and shopName together, so two agents sharing a clientId but with
         * different shop names count as different rows.
         */
        override fun areItemsTheSame(oldItem: AgentDtls, newItem: AgentDtls) =
            oldItem.clientId == newItem.clientId && oldItem.shopName == newItem.shopName

        /**
         * A matched item is rebound only when == reports a difference.
         */
        override fun areContentsTheSame(oldItem: AgentDtls, newItem: AgentDtls) = oldItem == newItem
    }
}
