/*
 * Consumes the view model's remote config states for NameFragment. On Success it stores the config
 * in the fragment and loads a native ad into the fragment's binding using that config; progress,
 * failure and any other state are only logged.
 */
package com.jalrelor.ui.fragment

import android.util.Log
import com.caltarel.guidekotin.ads.managers.NativeManager
import com.caltarel.guidekotin.ads.managers.nameFragment
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import kotlinx.coroutines.flow.FlowCollector

class RemoteConfigCollector(val fragment: NameFragment) :FlowCollector<Resource<RemoteConfig>>{
    override suspend fun emit(value: Resource<RemoteConfig>) {
        when(value){
            is Resource.Success->{
                fragment.remoteConfig =  value.data
                Log.d("vm_state","Success")
                Log.d("vm_state","${fragment.remoteConfig.is_app_suspended}")
                // Runs inside the fragment's view lifecycle scope, so the activity and binding are
                // available here.
                NativeManager(fragment.requireActivity(), fragment.binding).loadNative(value.data, nameFragment)
            }
            is Resource.Progress->{Log.d("vm_state","Progress")}
            is Resource.Failure->{Log.d("vm_state","Failure")}
            else->{Log.d("vm_state","idle")}
        }
    }

}
