package app.startpage.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.common.LanguageItem
import app.language.config.LanguageUiConfig
import app.startpage.binding.LanguageItemBinding

/**
 * Rows of the language list. A tap selects the row and reports its position; the pointing item
 * (a hint for the user) shows the click animation until something is selected.
 */
class LanguageAdapter(
    private val config: LanguageUiConfig,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.ItemHolder>() {

    val items: List<LanguageItem> = config.languageItems

    private var selectedIndex = RecyclerView.NO_POSITION
    private var pointing: LanguageItem? = null

    val pointingItem: LanguageItem?
        get() = pointing

    /** The listed item equal to the selection (equality ignores the icon), or null. */
    fun getSelectedItem(): LanguageItem? = items.getOrNull(selectedIndex)

    fun setSelectedItem(item: LanguageItem?) {
        val previous = selectedIndex
        selectedIndex = if (item == null) RecyclerView.NO_POSITION else items.indexOf(item)
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        if (selectedIndex != RecyclerView.NO_POSITION) notifyItemChanged(selectedIndex)
        // The pointing row loses its hint once something is selected.
        val pointed = items.indexOf(pointing)
        if (pointed != -1) notifyItemChanged(pointed)
    }

    fun setPointingItem(item: LanguageItem?) {
        val previous = items.indexOf(pointing)
        pointing = item
        if (previous != -1) notifyItemChanged(previous)
        val index = items.indexOf(item)
        if (index != -1) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.applyPaddings(config)
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.languageName.text = item.content.ifEmpty { item.toLocale().displayLanguage }
        if (item.iconRes != 0) {
            binding.languageIcon.setImageResource(item.iconRes)
        } else {
            binding.languageIcon.setImageDrawable(null)
        }
        if (position == selectedIndex) {
            binding.applySelectedStyle(config)
        } else {
            binding.applyUnselectedStyle(config)
        }
        // The hint shows only while nothing is selected.
        val pointed = item == pointing && selectedIndex == RecyclerView.NO_POSITION
        binding.clickAnim.isVisible = pointed
        if (pointed) binding.clickAnim.playAnimation() else binding.clickAnim.cancelAnimation()
        binding.root.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                setSelectedItem(items[index])
                onItemClick(index)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ItemHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
