/*
 * Plugs into ViewModelProvider so SearchViewModel, which takes a constructor argument, can be
 * built; every SearchViewModel made here shares the one remoteDataSource passed in.
 */
package com.quadalin.searchlib.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quadalin.searchlib.data.remote.RemoteDataSource
import com.quadalin.searchlib.ui.adhikaris.SearchViewModel

/**
 * Creates SearchViewModel with the RemoteDataSource it is given.
 */
class ViewModelFactory(private val remoteDataSource: RemoteDataSource) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when ViewModel or another supertype is asked for; any other class reaches the
        // exception.
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(remoteDataSource) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
