/*
 * The query finishes while onCreateView waits, so dishEateries already holds the sorted result
 * when the view is returned; an observer then creates or updates an EatAdapter and reports the end
 * of loading to the host activity, which must implement ActionCallback. When there are no ids,
 * nothing is queried or observed, and the list stays empty.
 */
package com.fendenia.guide.lviv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.callbacks.ActionCallback;
import app.model.MenuItem2;
import app.data.db.EatAndSleepByIdsQuery;
import app.data.db.SightLocalDataSource;
import app.ui.viewmodel.EateryDialogClickListener;
import app.adapter.EatAdapter;
import app.guide.ui.MainViewModel;

import com.fendenia.guide.lviv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Lists the eat and sleep venues whose ids arrive in the ARGUMENT_IDS_LIST argument, sorted,
 * through the view model's dishEateries.
 */
public class EateryListSubFragment extends Fragment {

    public ActionCallback callback;
    public List<String> ids;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate; requireArguments throws if there is no argument bundle, while a
        // missing list leaves ids null.
        ids = requireArguments().getStringArrayList("ARGUMENT_IDS_LIST");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        root = inflater.inflate(R.layout.fragment_sub_blank, container, false);
        final RecyclerView recyclerView = root.findViewById(R.id.recycler_view);

        // Null or empty ids skip the query and the observer, so neither loading callback fires.
        if (ids != null && ids.size() > 0) {
            SightLocalDataSource repository = (SightLocalDataSource) viewModel.repository;
            // The query is a Callable wrapped in a FutureTask, so its result can be read with
            // get() after the executor runs it.
            FutureTask task = new FutureTask<>(new EatAndSleepByIdsQuery(repository, ids));
            repository.executor.executor.submit(task);
            // Spins on the calling thread until the executor finishes the task, so get() below
            // returns without waiting.
            while (!task.isDone()) {}
            try {
                ArrayList found = (ArrayList) task.get();
                // Collections.sort uses the elements' natural ordering, so each result element
                // must be Comparable.
                Collections.sort(found);
                // setValue must be called on the main thread, which is where onCreateView runs.
                viewModel.dishEateries.setValue(found);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // On failure an empty list is set, so the observer still runs and still reports
                // that loading finished.
                viewModel.dishEateries.setValue(new ArrayList<MenuItem2>());
            }
            // A new observer receives the LiveData's current value once the view lifecycle starts,
            // so its first onChanged carries the value set above.
            viewModel.dishEateries.observe(getViewLifecycleOwner(), new Observer<ArrayList<MenuItem2>>() {
                @Override
                public void onChanged(@Nullable ArrayList<MenuItem2> items) {
                    // The first delivery for this view builds the adapter; later deliveries only
                    // replace its items.
                    if (recyclerView.getAdapter() == null) {
                        populateList(EateryListSubFragment.this, recyclerView, items);
                    } else {
                        EatAdapter adapter = (EatAdapter) recyclerView.getAdapter();
                        adapter.updateItems(items);
                    }
                    callback.onLoadingFinished();
                }
            });

            // Signals that loading has begun; each observed result answers with onLoadingFinished.
            callback.onLoadingStarted();
        }

        return root;
    }

    /**
     * Attaches a new EatAdapter, whose click listener is built from the given fragment, together
     * with a vertical LinearLayoutManager that uses the fragment's activity as its context.
     */
    public static void populateList(EateryListSubFragment fragment, RecyclerView recyclerView, ArrayList<MenuItem2> items) {
        EatAdapter adapter = new EatAdapter(items, new EateryDialogClickListener(fragment));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }
}
