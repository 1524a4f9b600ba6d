/*
 * Supplies the argument-free navigation action from the welcome screen to the main screen as a
 * NavDirections.
 */
package com.jalrelor.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syletra.bolas_azuless.R

class WelcomeFragmentDirections private constructor() {
  companion object {
    fun actionWelcomeFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_welcomeFragment_to_mainFragment)
  }
}
