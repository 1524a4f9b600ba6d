/*
 * Text block whose title is optional but whose content is required.
 */
package com.syletra.bolas_azuless.model

data class Paragraph(
    var title: String? = null,
    var content: String,
)
