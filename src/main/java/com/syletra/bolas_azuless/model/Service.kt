/*
 * Holds a service's text fields as mutable properties; denyCountry stays null unless supplied.
 */
package com.syletra.bolas_azuless.model

data class Service(var id:String,
                   var title:String,
                   var description:String,
                   var image: String,
                   var thumb:String,
                   var denyCountry: String? = null)
