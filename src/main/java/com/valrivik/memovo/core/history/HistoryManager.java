/*
 * Stores a list of history items as JSON in one SharedPreferences entry, loading it in the
 * constructor and rewriting the whole list after each add or delete. Items match only by getValue,
 * so a repeated value refreshes the stored item's time instead of adding a duplicate.
 */
package com.valrivik.memovo.core.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrivik.memovo.model.HistoryItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryManager<T extends HistoryItem, E> {

    private static final String TAG = HistoryManager.class.getSimpleName();

    protected List<T> list;
    private Type listType;
    private Class<E> eClass;

    private String objName;
    private int maxElement;

    protected SharedPreferences sharedPreferences;
    protected SharedPreferences.Editor editor;
    protected Gson gson;

    public HistoryManager(Context context, String fileKey, String objName, int maxElement, Class<E> clazz) {

        this.eClass = clazz;
        this.objName = objName;
        this.maxElement = maxElement;
        sharedPreferences = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
        list = new ArrayList<T>();

        // Used only for saving; loading reads the array class E instead.
        listType = new TypeToken<ArrayList<T>>() {}.getType();

        loadList();

    }

    /**
     * The cap drops index 0, the earliest inserted entry; a refreshed item keeps its place, so
     * with max 30 a 31st distinct value removes the first one added even if it was refreshed
     * later.
     */
    protected boolean add(T t) {

        if(contains(t))
            updateTime(t);
        else
            list.add(t);

        if(list.size() > maxElement)
            list.remove(0);

        return saveJSON();

    }

    protected boolean delete(T t) {

        // Stops at the first match, so iteration never continues after removing from the list.
        for(T t1 : list) {
            if(t1.getValue().equals(t.getValue())) {
                list.remove(t1);
                break;
            }
        }

        return saveJSON();

    }

    private boolean contains(T t) {

        for(T t1 : list) {
            if(t1.getValue().equals(t.getValue())) {
                return true;
            }
        }

        return false;

    }

    private void updateTime(T t) {

        for(T t1 : list) {
            if (t1.getValue().equals(t.getValue())) {
                t1.setTime(t.getTime());
                break;
            }
        }

    }

    private boolean saveJSON() {

        String json = gson.toJson(list, listType);
        Log.i(TAG, "json salvato ====== " + json);
        editor.putString(objName, json);
        // commit writes synchronously, and its result is what add and delete return.
        return editor.commit();

    }

    @SuppressWarnings("unchecked")
    public void loadList() {

        String json = sharedPreferences.getString(objName, null);

        // With nothing stored the current list is kept; a stored list replaces it with a new
        // mutable ArrayList.
        if(json != null) {
            T[] items = (T[]) gson.fromJson(json, eClass);
            list = new ArrayList<T>(Arrays.asList(items));
        }

    }

    public List<T> getList() {
        return list;
    }

}
