/*
 * Builds the navigation direction from the gender screen to the name screen as an action with no
 * arguments, identified by its resource id.
 */
package com.jalrelor.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syletra.bolas_azuless.R

class GenderFragmentDirections private constructor() {
    companion object {
        fun actionGenderFragmentToNameFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_genderFragment_to_nameFragment)
    }
}
