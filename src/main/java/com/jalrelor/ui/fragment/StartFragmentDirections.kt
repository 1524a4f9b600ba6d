/*
 * Gives the single navigation action from the start screen to the gender screen as argument-free
 * NavDirections, which StartFragment passes to safeNavigate.
 */
package com.jalrelor.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syletra.bolas_azuless.R

@Suppress("CanBeVal", "LocalVariableName")
public class StartFragmentDirections private constructor() {
  public companion object {
    public fun actionStartFragmentToGenderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_startFragment_to_genderFragment)
  }
}
