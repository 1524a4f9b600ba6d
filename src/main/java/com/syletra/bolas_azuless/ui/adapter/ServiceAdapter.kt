/*
 * Shows a list of services in a RecyclerView with one row layout. Rows are matched by id and
 * rebound when they are no longer equal. A click on a row looks up the Service at that row's
 * current position and hands the object itself to OnItemClickCallback.
 */
package com.syletra.bolas_azuless.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.ItemServiceBinding
import com.syletra.bolas_azuless.model.Service

class ServiceAdapter(
    private val context: Context,
    private val itemClickCallback: OnItemClickCallback
) : ListAdapter<Service, ServiceAdapter.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Service> = object : DiffUtil.ItemCallback<Service>() {
            override fun areItemsTheSame(oldItem: Service, newItem: Service):
                    Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Service, newItem: Service):
                    Boolean {
                return oldItem == newItem
            }
        }

        /**
         * ViewHolder is an inner class, so it is built through the adapter instance passed in.
         */
        fun from(serviceAdapter: ServiceAdapter, parent: ViewGroup): ViewHolder
            = serviceAdapter.ViewHolder(ItemServiceBinding.inflate (LayoutInflater.from (parent.context), parent, false))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        = from(this, parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    interface OnItemClickCallback {
        fun onItemClick(currentService: Service)
    }

    inner class ViewHolder(private val binding: ItemServiceBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.containerApp.setOnClickListener(this)
        }

        fun bind(service: Service) {

            binding.tvTitle.text = service.title

            // The image view is set visible again when an image exists because a recycled row may
            // have been hidden for a service without one.
            if (!TextUtils.isEmpty(service.image)) {
                Glide.with(context).load(service.image)
                    .placeholder(R.drawable.loading).into(binding.ivService)
                binding.ivService.visibility = View.VISIBLE
            } else binding.ivService.visibility = View.GONE
        }

        /**
         * The position is resolved when the click happens, so the callback receives the service
         * now at that row; clicks on rows with no position are ignored.
         */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION)
                itemClickCallback.onItemClick(getItem(position))
        }
    }
}
