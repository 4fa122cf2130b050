/*
 * Runs stacked fragments, each in its own child container of the getFragContainerId() view; the
 * last one started or brought forward is the top. Two lists hold each fragment and its container
 * id at the same index, so every change touches both. startFragment and finishFragment also keep
 * the process-wide Navigator stack in step with the fragments' NavigatorValue.
 */
package com.shilla.dfs.ec.common.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;

import java.util.ArrayList;

// Activity holding a stack of SHBaseFragment layers, one per container of getFragLayoutArrayIds().
public abstract class SHBaseActivity extends FragmentActivity {
    private final ArrayList<SHBaseFragment> fragments = new ArrayList<>();
    private final ArrayList<Integer> containers = new ArrayList<>();

    public abstract int getFragContainerId();

    public abstract int[] getFragLayoutArrayIds();

    public abstract void startPostingDetail(String html);

    // starts the fragment class the intent names, or brings its single instance forward with the intent's extras
    public void startFragment(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) return;
        SHBaseFragment f = findFragment(component.getClassName());
        if (f != null && f.isSingleInstanceMode()) {
            int i = fragments.indexOf(f);
            // Moves the fragment and its container id to the end of both lists together, so it
            // becomes the top and the indexes stay paired.
            fragments.add(fragments.remove(i));
            containers.add(containers.remove(i));
            findViewById(getFragContainerId()).findViewById(containers.get(containers.size() - 1)).bringToFront();
            f.onLayoutRestart(intent.getExtras());
        } else {
            Integer container = null;
            // Takes the first id of getFragLayoutArrayIds() not in use; for example with ids A, B,
            // C and A, B taken it uses C, and with all taken the call returns without starting
            // anything.
            for (int id : getFragLayoutArrayIds()) {
                if (!containers.contains(id)) {
                    container = id;
                    break;
                }
            }
            if (container == null) return;
            f = (SHBaseFragment) getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), component.getClassName());
            f.setArguments(intent.getExtras());
            // commitNow runs the transaction before the method returns, so the fragment is
            // attached when it is added to the stack.
            getSupportFragmentManager().beginTransaction().add(container, f).commitNow();
            fragments.add(f);
            containers.add(container);
            findViewById(getFragContainerId()).findViewById(container).bringToFront();
        }
        NavigatorValue value = f.getNavigatorValue();
        if (value != null && value != Navigator.getCurrentNavigatorValue()) Navigator.pushNavigatorValue(value);
    }

    public void startFragment(Class<? extends SHBaseFragment> cls, Bundle args) {
        Intent intent = new Intent(this, cls);
        if (args != null) intent.putExtras(args);
        startFragment(intent);
    }

    public SHBaseFragment findFragment(Class<?> cls) {
        return findFragment(cls.getName());
    }

    private SHBaseFragment findFragment(String className) {
        for (SHBaseFragment f : fragments) {
            if (f.getClass().getName().equals(className)) return f;
        }
        return null;
    }

    public SHBaseFragment getLastFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public int getFragLayoutCount() {
        return fragments.size();
    }

    public void finishFragment(SHBaseFragment f) {
        int i = fragments.indexOf(f);
        if (i < 0) return;
        fragments.remove(i);
        containers.remove(i);
        getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // The Navigator value is popped only when it equals the current one; a fragment whose
        // value is not current leaves the Navigator stack as it was.
        if (f.getNavigatorValue() != null && f.getNavigatorValue() == Navigator.getCurrentNavigatorValue()) Navigator.popNavigatorValue();
    }

    public void appExitProcess() {
        finishAffinity();
    }
}
