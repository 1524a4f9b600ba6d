/*
 * Shows a list of posts in a RecyclerView using two row layouts: a locked layout for posts marked
 * locked whose point cost is above the user's coin count, and a normal layout for all others. The
 * coin count is read from Shared under the key "coins", falling back to defCoins. getItemViewType
 * and onBindViewHolder apply the same test, so the holder created for a row has the type that
 * binding casts it to. Row clicks in either layout report the adapter position through
 * OnItemClickCallback.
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
import com.syletra.bolas_azuless.databinding.ItemPostBinding
import com.syletra.bolas_azuless.databinding.ItemPostLockedBinding
import com.syletra.bolas_azuless.model.Post
import com.jalrelor.util.Shared

/**
 * defCoins is the coin count used when Shared has no stored "coins" value.
 */
class PostAdapter(
    private val context: Context,
    private var defCoins: Int,
    private val itemClickCallback: OnItemClickCallback
) : ListAdapter<Post, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows count as the same item when their ids match, and equality decides whether a
         * matching row must be rebound.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Post> = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(oldItem: Post, newItem: Post):
                    Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Post, newItem: Post):
                    Boolean {
                return oldItem == newItem
            }
        }

        /**
         * The holders are inner classes, so they are built through the adapter instance that is
         * passed in; view type 0 inflates the locked layout and any other value inflates the
         * normal one.
         */
        fun from(postAdapter: PostAdapter, parent: ViewGroup, viewType: Int):
                RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> postAdapter.LockedViewHolderVideo(
                    ItemPostLockedBinding.inflate
                        (LayoutInflater.from(parent.context), parent, false)
                ) // Bloqueado
                else -> postAdapter.ViewHolderVideo(ItemPostBinding.inflate
                    (LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Example: a locked post costing 50 points with 30 coins gives 0, while 50 coins gives 1
     * because the comparison is strict; an unlocked post always gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val coins = Shared.getInt(context, "coins", defCoins)
        if (getItem(position).isLocked && coins < getItem(position).points) {
            return 0 // Bloqueado
        }
        return 1 // Visualizado
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return from(this, parent, viewType)
    }

    /**
     * This must use the same condition as getItemViewType, or the cast below would meet a holder
     * of the other type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coins = Shared.getInt(context, "coins", defCoins)
        if (getItem(position).isLocked && coins <  getItem(position).points) {
            val viewHolder = holder as LockedViewHolderVideo
            viewHolder.bind(getItem(position))
        } else {
            val viewHolder = holder as ViewHolderVideo
            viewHolder.bind(getItem(position))
        }
    }

    interface OnItemClickCallback {
        fun onItemClick(position: Int)
    }

    inner class ViewHolderVideo(private val binding: ItemPostBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.containerPost.setOnClickListener(this)
        }

        fun bind(post: Post) {
            // An empty or missing image loads a fallback drawable, and the loading drawable shows
            // while either image loads.
            if (!TextUtils.isEmpty(post.image)) Glide.with(context).load(post.image)
                .placeholder(R.drawable.loading).into(binding.ivPost)
            else Glide.with(context).load(R.drawable.no_image_available)
                .placeholder(R.drawable.loading).into(binding.ivPost)

            binding.tvTitle.text = post.title

            // The note is hidden when empty so a recycled row does not keep an earlier post's
            // note.
            if (!TextUtils.isEmpty(post.note)) {
                binding.tvNote.text = post.note
                binding.tvNote.visibility = View.VISIBLE
            } else binding.tvNote.visibility = View.GONE

        }

        /**
         * The position is read at click time and skipped when the row has no position, such as
         * while it is being removed.
         */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION)
                itemClickCallback.onItemClick(position)
        }

    }

    /**
     * Binds the same fields as the normal row and also shows the post's point cost.
     */
    inner class LockedViewHolderVideo(private val binding: ItemPostLockedBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.containerPost.setOnClickListener(this)
        }
        fun bind(post: Post) {
            if (!TextUtils.isEmpty(post.image)) Glide.with(context).load(post.image)
                .placeholder(R.drawable.loading).into(binding.ivPost)
            else Glide.with(context).load(R.drawable.no_image_available)
                .placeholder(R.drawable.loading).into(binding.ivPost)

            binding.tvTitle.text = post.title
            binding.itemCoins.text = post.points.toString()

            if (!TextUtils.isEmpty(post.note)) {
                binding.tvNote.text = post.note
                binding.tvNote.visibility = View.VISIBLE
            } else binding.tvNote.visibility = View.GONE

        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickCallback.onItemClick(position)
            }
        }
    }
}
