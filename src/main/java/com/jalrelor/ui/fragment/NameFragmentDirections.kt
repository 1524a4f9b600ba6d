/*
 * Supplies the navigation target for leaving the name screen as an argument-free direction bound
 * to the name-to-welcome action id.
 */
package com.jalrelor.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syletra.bolas_azuless.R

class NameFragmentDirections private constructor() {
  companion object {
    fun actionNameFragmentToWelcomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nameFragment_to_welcomeFragment)
  }
}
