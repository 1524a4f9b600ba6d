package com.syletra.bolas_azuless.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syletra.bolas_azuless.R

/**
 * Never instantiated: the private constructor leaves only the companion's factories, each naming
 * an action id of the navigation graph.
 */
class MainFragmentDirections private constructor() {
    companion object {
        /**
         * The actions carry no arguments: the post, service and review reach their screens
         * through MainVM.
         */
        fun actionMainToPosts(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_posts)

        fun actionMainToService(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_service)

        fun actionMainToReview(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_review)
    }
}
