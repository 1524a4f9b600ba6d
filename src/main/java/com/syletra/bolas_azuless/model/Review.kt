/*
 * Holds a review's text fields, with isEnabled false unless set explicitly.
 */
package com.syletra.bolas_azuless.model

data class Review(val id:String,
                  val message:String,
                  val positive:String,
                  val negative:String,
                  val isEnabled:Boolean = false)
