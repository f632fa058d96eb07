/*
 * Keeps the user's saved favorite lists in a process-wide singleton backed by a JSON file in the
 * app's private files directory. The list is read from the file on first access and then held in
 * memory. Each add, remove or replace rewrites the whole file and then broadcasts the new contents
 * through LocalBroadcastManager to receivers that subclass the nested abstract receiver. init must
 * run before any read, write or broadcast, since the file and the broadcast manager are only set
 * there. Adds and removes are also tagged as analytics events.
 */
package com.galbelix.home.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.ProfileHelperLoca;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.io.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoriteLists
{
	/**
	 * Public threshold constant; nothing in this class reads it.
	 */
	public static final int COUNT_LIST_BEFORE_WALK_THROUGH								= 2;
	// Broadcast manager content
	public static final String FAVORITE_LIST_EVOLUTION_ACTION 							= "FAVORITE_LIST_EVOLUTION_ACTION";
	public static final String FAVORITE_LIST_EVOLUTION_CONTENT_EXTRA_ITEM		= "FAVORITE_LIST_EVOLUTION_CONTENT_EXTRA_ITEM";

	private static final String STORAGE_FILE_NAME 													= "home-favorite-lists";

	private Gson gson;
	protected List<FavoriteListParams> mFavoriteList;
	protected File storageFile;
	protected LocalBroadcastManager mLocalBroadcastManager;
	
  private static FavoriteLists instance;

  private FavoriteLists() {}
  
  /**
   * Sets the storage file and broadcast manager; until this runs, loading, saving and notifying
   * would use null fields.
   */
  public void init(Context context)
  {
  	storageFile=new File(context.getFilesDir(),STORAGE_FILE_NAME);
  	mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
	}

  public static FavoriteLists get()
  {
    if (instance == null)
      instance = new FavoriteLists();
    return instance;
  }
  
  public int size()
	{
		return getInnerFavoriteList().size();
	}

  public boolean isEmpty()
  {
    return IterUtil.isEmpty(getInnerFavoriteList());
  }

  public void addFavoriteList(FavoriteListParams favoriteList)
  {
  	// Duplicates are judged with FavoriteListParams.equals, and an already saved list is skipped
  	// with no tag, write or broadcast. New entries go to index 0, so the list runs newest first.
  	if (getInnerFavoriteList().contains(favoriteList)) return;
  	getInnerFavoriteList().add(0,favoriteList);
  	tagEvolution(true, favoriteList);
    writeFavoriteList();
  }
  
  /**
   * Sends one analytics event whose label tells an addition from a removal, with a custom
   * dimension built from the given list params.
   */
  protected void tagEvolution(boolean add, FavoriteListParams p)
  {
  	 ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.CRM,"Favorites")
  		.label( add ? "My_Saved_List" : "My_Unsubscribed_List")
  		.customDimens(new CustomDimGABuilder().build39(p).build())).tag();
  }

  public void removeFavoriteList(FavoriteListParams favoriteList)
  {
  	// Tags, writes and broadcasts even when the item was not in the list.
  	getInnerFavoriteList().remove(favoriteList);
  	tagEvolution(false,favoriteList);
    writeFavoriteList();
  }
  
  public void setFavoriteLists(List<FavoriteListParams> favoriteLists)
	{
		// Copies the caller's list, so later changes to it do not alter the saved favorites; no
		// analytics event is sent here.
		mFavoriteList = new ArrayList<FavoriteListParams>(favoriteLists);
		writeFavoriteList();
	}
  
  /**
   * Adds the given favoriteList if not already favorites, removes it else
   * 
   * @return <code>true</code> if the favoriteList param has been added, <code>false</code> if the favoriteList param has been removed.
   */
  public boolean toggleFavoriteList(FavoriteListParams favoriteListParams)
  {
    // Besides the add or remove, each branch sends a second event and updates the profile helper,
    // both keyed by activityKeyword.
    boolean retour = false;
    if (contains(favoriteListParams))
    {
      removeFavoriteList(favoriteListParams);
      TagManager.loca().event("List_User_Actions")
                .attribute("Remove", favoriteListParams.activityKeyword).tag();
      ProfileHelperLoca.removeList(favoriteListParams.activityKeyword);
    }
    else
    {
      addFavoriteList(favoriteListParams);
      retour = true;
      TagManager.loca().event("List_User_Actions")
              .attribute("Add", favoriteListParams.activityKeyword).tag();
      ProfileHelperLoca.addList(favoriteListParams.activityKeyword);
    }
    return retour;
  }

  public boolean contains(BaseToolbarActivity activity)
  {
    return contains(activity.getActivityParams());
  }
  
  public boolean contains(FavoriteListParams favoriteListParams)
	{
		return getInnerFavoriteList().contains(favoriteListParams);
	}

  public List<FavoriteListParams> getFavoriteList()
  {
    // Returns a copy, so callers cannot change the in-memory list directly.
    return new ArrayList<>(getInnerFavoriteList());
  }
  
  public List<FavoriteListParams> getFavoriteList(int count){
  	List<FavoriteListParams> tmp = getInnerFavoriteList();
  	// With five saved lists and count 2, nbFav is 2 and the two newest are returned; with one
  	// saved list and count 2, only that one is returned.
  	int nbFav = Math.min(tmp.size(),count);
  	return new ArrayList<>(tmp).subList(0,nbFav);
  }

  private List<FavoriteListParams> getInnerFavoriteList()
  {
    // A null field means the file has not been read yet; setFavoriteLists also fills it, and then
    // no read happens.
    if(mFavoriteList == null)
    {
      mFavoriteList = readFavoriteList();
    }
    return mFavoriteList;
  }

  private void writeFavoriteList()
  {
    try
    {
      // Overwrites the file with the full list as JSON. If the file cannot be opened, the error is
      // only printed and the broadcast below still goes out.
      PrintWriter writer = new PrintWriter(storageFile);
      writer.write(getGson().toJson(getInnerFavoriteList()));
      writer.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    notifyEvolution();
  }

  private List<FavoriteListParams> readFavoriteList()
  {
  	List<FavoriteListParams> favoriteLists=new ArrayList<>();
  	// A missing file, such as before the first save, gives an empty list.
  	if (!storageFile.exists()) return favoriteLists;
  	try
    {
      FileInputStream is = new FileInputStream(storageFile);
      String reader = IOUtil.convertStreamToString(is);
      IOUtil.closeQuietly(is);

      Type listType = new TypeToken<List<FavoriteListParams>>() { } .getType();
      // Gson returns null for an empty file, so an empty list is used in that case.
      favoriteLists = getGson().fromJson(reader, listType);
      if (favoriteLists == null) favoriteLists = new ArrayList<>();
    }
    catch (FileNotFoundException e)
    {
      // If opening fails, the empty list created above is returned.
      e.printStackTrace();
    }
    return favoriteLists;
  }
  
  protected void notifyEvolution()
	{
		Intent intent = new Intent(FAVORITE_LIST_EVOLUTION_ACTION);
		// Sends a copy of the list; putParcelableArrayListExtra requires FavoriteListParams to be
		// Parcelable. Every caller of this method has set mFavoriteList first.
		intent.putParcelableArrayListExtra(FAVORITE_LIST_EVOLUTION_CONTENT_EXTRA_ITEM, new ArrayList<>(mFavoriteList));
		mLocalBroadcastManager.sendBroadcast(intent);
	}
  
  public void setOnFavoriteListEvolution(FavoriteListEvolutionBroadcastReceiver receiver)
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(FAVORITE_LIST_EVOLUTION_ACTION);
		// Receivers registered here get every later change; removeOnHistoricEvolution must be
		// given the same receiver instance to stop them.
		mLocalBroadcastManager.registerReceiver(receiver, filter);
	}
	
	public void removeOnHistoricEvolution(FavoriteListEvolutionBroadcastReceiver receiver)
	{
		mLocalBroadcastManager.unregisterReceiver(receiver);
	}

  public static abstract class FavoriteListEvolutionBroadcastReceiver extends BroadcastReceiver {
		 
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Only the evolution action is handled, so other intents reaching this receiver are ignored.
      if(FAVORITE_LIST_EVOLUTION_ACTION.equals(intent.getAction()))
      {
        List<FavoriteListParams> favoriteListEvolution = intent.getParcelableArrayListExtra(FAVORITE_LIST_EVOLUTION_CONTENT_EXTRA_ITEM);
        onFavoriteListEvolution(favoriteListEvolution);
      }
    }
    
    public abstract void onFavoriteListEvolution(List<FavoriteListParams> historicList);
	}
  
  private Gson getGson()
  {
    if(gson == null)
    {
      GsonBuilder builder = new GsonBuilder();
      // The date format is set on the builder and so applies to the Gson created below, as does
      // the custom deserializer for Catalog values.
      builder.setDateFormat("dd-MM-yyyy'T'HH:mm:ss").create();
      builder.registerTypeAdapter(Catalog.class, new FavoriteListCatalogDeserializer());
      gson = builder.create();
    }
    return gson;
  }
  
}
