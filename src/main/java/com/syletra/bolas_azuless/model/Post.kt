/*
 * Holds one post's display fields plus three ordered paragraph lists for header, body and footer.
 * Posts sort by id alone, so two posts with the same id compare as equal even when their other
 * fields differ.
 */
package com.syletra.bolas_azuless.model

data class Post(
    var id: Int,
    var title: String,
    var note: String? = null,
    var image: String? = null,
    var download: String? = null,
    var online: Boolean = false,
    var is_spinner: Boolean = false,
    var is_spinner_showing: Boolean = false,
    var isLocked: Boolean = false,
    var points: Int = 0,
    var adsAppLovinNativeHeader: String? = null,
    var adsAppLovinNativeFooter: String? = null,
    val headerParagraphList: MutableList<Paragraph> = mutableListOf(),
    val bodyParagraphList: MutableList<Paragraph> = mutableListOf(),
    val footerParagraphList: MutableList<Paragraph> = mutableListOf(),
) : Comparable<Post> {
    override fun compareTo(other: Post): Int {
        return this.id.compareTo(other.id)
    }

    /**
     * Each add method appends to the end of its list, keeping insertion order and allowing
     * duplicates.
     */
    fun addHeaderParagraph(paragraph: Paragraph) {
        headerParagraphList.add(paragraph)
    }

    fun addBodyParagraph(paragraph: Paragraph) {
        bodyParagraphList.add(paragraph)
    }

    fun addFooterParagraph(paragraph: Paragraph) {
        footerParagraphList.add(paragraph)
    }
}
