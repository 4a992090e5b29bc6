/*
 * Builds the "my stories" list: it loads the subscribed articles from the data manager, groups
 * them by story id into a TreeMap ordered newest first, adds up to two regional groups for the
 * activity's selected regions, and hands the map to MyStorysAdapter for the RecyclerView. The view
 * fields are set in onViewCreated and cleared in onDestroyView, so UpdateArticleList can only run
 * between those two calls. onResume registers the fragment as an article update listener and
 * refreshes. articleUpdate reposts the refresh to the UI thread and skips it once the view is
 * gone. getInstance reuses one static instance.
 */
package com.pelrivo.library.fragment.mynews;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.data.StoryDataObject;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class MyStorysFragment extends Fragment implements MainActivity.ArticleUpdateListener
{
	private static final String TAG = MyStorysFragment.class.getSimpleName();

	/**
	 * Created lazily by getInstance and kept across view lifecycles, so the view fields below can
	 * be null while it still exists.
	 */
	private static MyStorysFragment instance = null;
		
	private MyStorysAdapter myStorysAdapter;

	private RecyclerView subscribedArticles;
	private LinearLayout noSubscribedStorysView;

	private List<ArticlesDataObject> articlesList = null;
	private ImageView toolbar_edit;

	/**
	 * Orders articles newest first by numeric timestamp, so "1700" against "1650" returns -1 and
	 * 1700 comes first. A TreeSet built with this comparator treats two articles as one when they
	 * compare equal.
	 */
	Comparator<ArticlesDataObject> sortArticlesDESC = new Comparator<ArticlesDataObject>()
	{
		@Override
		public int compare(ArticlesDataObject lhs, ArticlesDataObject rhs)
		{
			try
			{
				int i1 = Integer.valueOf(lhs.getTimestamp());
				int i2 = Integer.valueOf(rhs.getTimestamp());

				if(i1 > i2)
				{
					return -1;
				}
				else if(i1 < i2)
				{
					return 1;
				}
			}
			catch(NumberFormatException e)
			{
				Log.e(TAG, e.getMessage());
				// If either timestamp is empty or non-numeric, the whole comparison uses did
				// alone, so such an article is not placed by time at all.
				return lhs.getDid().compareTo(rhs.getDid());
			}

			// Equal timestamps fall back to the did, so a TreeSet keeps every article.
			return lhs.getDid().compareTo(rhs.getDid());
		}
	};

	/**
	 * Newest story first; an empty or non-numeric timestamp counts as 0, so it sorts last. Equal timestamps fall
	 * back to title order, and two stories with equal timestamp and title count as one key, so a
	 * later put replaces the earlier article set.
	 */
	Comparator<StoryDataObject> sortStoryMapDESC = new Comparator<StoryDataObject>()
	{
		@Override
		public int compare(StoryDataObject lhs, StoryDataObject rhs)
		{
			int i1 = parseStoryTS(lhs.getTS());
			int i2 = parseStoryTS(rhs.getTS());

			if(i1 == i2)
			{
				return lhs.getStoryTitle().compareTo(rhs.getStoryTitle());
			}

			if(i1 > i2)
			{
				return -1;
			}
			else if(i1 < i2)
			{
				return 1;
			}

			return 0;
		}
	};


	/**
	 * Empty input returns 0 without logging; only a failed parse is logged, and it also yields 0.
	 */
	static int parseStoryTS(String ts)
	{
		if(TextUtils.isEmpty(ts))
		{
			return 0;
		}
		try
		{
			return Integer.valueOf(ts);
		}
		catch(NumberFormatException e)
		{
			Log.e(TAG, e.getMessage());
			return 0;
		}
	}

	// Each selected region (id above 0) gets its own group of regional articles
	private void addRegionalArticlesToMyNews(TreeMap<StoryDataObject, TreeSet<ArticlesDataObject> > data)
	{
		// Both stay null when the fragment is detached, and then no regional group is added.
		Pair<String, String> regionIds = null;
		Pair<String, String> regionName = null;

		if(getActivity() != null)
		{
			Pair<Integer, Integer> region = ((MainActivity) getActivity()).getSelectedRegion();
			regionName = ((MainActivity) getActivity()).getSelectedRegionsName();
			// An id of 0 or less becomes null, and that region is skipped below.
			String region1 = region.first > 0 ? String.valueOf(region.first) : null;
			String region2 = region.second > 0 ? String.valueOf(region.second) : null;

			regionIds = new Pair<>(region1, region2);
		}

		if(regionIds != null && regionName != null)
		{
			if(regionIds.first != null)
			{
				StoryDataObject storyObj = null;
				ArticlesDataObject firstArticle = null;

				TreeSet<ArticlesDataObject> articles = null;
				List<ArticlesDataObject> temp = getRegionArticleDataObjects(regionIds.first);

				if(temp != null && temp.size() > 0)
				{
					articles = new TreeSet<>(sortArticlesDESC);
					articles.addAll(temp);

					// Once sortArticlesDESC has ordered the set, first() is the newest article, so
					// the group takes that timestamp and ranks among the stories by its latest
					// article.
					firstArticle = articles.first();
					storyObj = new StoryDataObject(new DataObject());
					storyObj.setTS(firstArticle.getTimestamp());
					storyObj.setStoryTitle(getString(R.string.region_text) + " " + regionName.first);
					storyObj.setArticlesType(firstArticle.getType());

					data.put(storyObj, articles);
				}
			}

			// Handles the second region in the same way, with its own id and name.
			if(regionIds.second != null)
			{
				StoryDataObject storyObj = null;
				ArticlesDataObject firstArticle = null;

				TreeSet<ArticlesDataObject> articles = null;
				List<ArticlesDataObject> temp = getRegionArticleDataObjects(regionIds.second);

				if(temp != null && temp.size() > 0)
				{
					articles = new TreeSet<>(sortArticlesDESC);
					articles.addAll(temp);

					firstArticle = articles.first();
					storyObj = new StoryDataObject(new DataObject());
					storyObj.setTS(firstArticle.getTimestamp());
					storyObj.setStoryTitle(getString(R.string.region_text) + " " + regionName.second);
					storyObj.setArticlesType(firstArticle.getType());

					data.put(storyObj, articles);
				}
			}
		}
	}

	/**
	 * Every call resets the adapter's expanded row, so the list opens with no row expanded, even
	 * when the existing instance is returned.
	 */
	public static MyStorysFragment getInstance()
	{
			if(instance == null)
			{
					instance = new MyStorysFragment();
					instance.articlesList = new ArrayList<>();
			}

			resetExpandedPosition();
			return instance;
	}

	/**
	 * Selects rows of type 'region' whose subtyp is the region id. The DESC order of the query is
	 * then replaced by the TreeSet ordering in the caller.
	 */
	private List<ArticlesDataObject> getRegionArticleDataObjects(String regionId)
	{
		String where = " WHERE data.typ='region' AND data.subtyp='" + regionId + "'";
		String query = "SELECT * FROM data" + where + " ORDER BY data.sort DESC";

		return Application.getDataManager().getDataByRawQuery2("db", query, ArticlesDataObject.class);
	}

	/**
	 * The map is keyed by timestamp and title through sortStoryMapDESC, not by story id, so a
	 * lookup by id must scan the keys. The match ignores case and returns null when no key
	 * matches.
	 */
	@Nullable
	private StoryDataObject getStoryObjFromMap(Map<StoryDataObject, TreeSet<ArticlesDataObject>> map, String storyID)
	{
		for (StoryDataObject story : map.keySet())
		{
			if (StringUtils.equalsIgnoreCase(story.getStoryId(), storyID))
			{
				return story;
			}
		}

		return null;
	}

	/**
	 * Worked example: article A (story s1, ts 100) creates key s1 with ts 100. Article B (s1, ts
	 * 150) finds that key, sees 100 < 150, removes it, sets ts 150 and puts it back, so s1 now
	 * ranks by 150.
	 */
	private TreeMap<StoryDataObject, TreeSet<ArticlesDataObject>> mapArticlesList(List<ArticlesDataObject> loadedArticles)
	{
		TreeMap<StoryDataObject, TreeSet<ArticlesDataObject>> result = new TreeMap<>(sortStoryMapDESC);

		StoryDataObject storyInMap;
		for (ArticlesDataObject article : loadedArticles)
		{
			storyInMap = getStoryObjFromMap(result, article.getStoryID());
			TreeSet<ArticlesDataObject> listToAdd;

			if (storyInMap == null)
			{
				listToAdd = new TreeSet<>(sortArticlesDESC);
				storyInMap = new StoryDataObject(new DataObject());
				storyInMap.setTS(article.getTimestamp());
				storyInMap.setStoryId(article.getStoryID());
				storyInMap.setStoryTitle(article.getStoryTitle());
				storyInMap.setArticlesType(article.getType());
			}
			else
			{
				// The article set is fetched while the key still holds its old timestamp, because
				// the TreeMap finds entries through the comparator.
				listToAdd = result.get(storyInMap);

				try
				{
					//check if the current article is later than the data in story
					if(Integer.valueOf(storyInMap.getTS()) < Integer.valueOf(article.getTimestamp()))
					{
						// The key must be removed before setTS changes its timestamp. After the
						// change, the TreeMap would search at the new position and could not reach
						// the old entry, which would stay behind.
						result.remove(storyInMap);
						storyInMap.setTS(article.getTimestamp());
					}
				}
				catch(NumberFormatException e)
				{
					// When either timestamp is not numeric, the story keeps its current timestamp
					// and the article is still added.
					Log.e(TAG, "error in story time stamp : ts1 = "+storyInMap.getTS()+" - ts2 = "+article.getTimestamp() );
				}
			}

			listToAdd.add(article);
			// This inserts the new key, reinserts the updated one, or replaces the value of an
			// unchanged key.
			result.put(storyInMap, listToAdd);
			Log.d(TAG, "Story :: "+storyInMap.getStoryTitle() + " -----> Article :: "+article.getTitle());
		}

		return result;
	}

	public static void resetExpandedPosition()
	{
		// The field is static on the adapter, so it is shared by every adapter instance.
		MyStorysAdapter.expandedPosition = -1;
	}

	/**
	 * This touches the view fields, so it is called only from onResume and from articleUpdate
	 * after its getView check.
	 */
	public void UpdateArticleList()
	{
		if(articlesList != null)
		{
			articlesList.clear();
		}

		articlesList = Application.getDataManager().getDataWithParams("subbed_stories", null, ArticlesDataObject.class);
		TreeMap<StoryDataObject, TreeSet<ArticlesDataObject> > articleGroups = mapArticlesList(articlesList);

		addRegionalArticlesToMyNews(articleGroups);

		// When there are no groups, the adapter is not updated and its previous rows are simply
		// hidden with the list.
		if(articleGroups != null && articleGroups.size() > 0)
		{
			noSubscribedStorysView.setVisibility(View.GONE);
			toolbar_edit.setVisibility(View.VISIBLE);
			subscribedArticles.setVisibility(View.VISIBLE);
			myStorysAdapter.updateArticles(articleGroups);
		}
		else
		{
			noSubscribedStorysView.setVisibility(View.VISIBLE);
			toolbar_edit.setVisibility(View.GONE);
			subscribedArticles.setVisibility(View.GONE);

		}
	}

	@Override
	public void articleUpdate()
	{
		if (getActivity() == null)
		{
			return;
		}

		// The refresh changes views, so it is posted to the UI thread. The view can be destroyed
		// before the Runnable runs, which is why it checks getView again.
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (getView() == null)
				{
					Log.d(TAG, "return in onDataRefresh as view is destroyed");
					return;
				}
				UpdateArticleList();
			}
		});
	}

	@Override
	public void onAttach(Context context)
	{
			super.onAttach(context);
			// Casting the context to MainActivity means the host activity must be a MainActivity.
			Application.getTrackingHelper().track("Nachrichten_Storys", "Nachrichten_Storys_meine_Storys","Übersichtsseite","","","","","",(MainActivity)context);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{

			Animation anim = null;

			// When exiting, the fragment fades from alpha 1 to alpha 1 over 450 ms, so it stays
			// fully visible for the length of the transition.
			if (!enter)
			{
					anim = new AlphaAnimation(1, 1);
					anim.setDuration(450);
			}
			else
			{

					anim = super.onCreateAnimation(transit, enter, nextAnim);
			}

			// This falls back to the transition's animation resource when super supplies none.
			if (anim == null && nextAnim != 0)
			{
					anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			}

			return anim;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View v = inflater.inflate(R.layout.fragment_mystorys, container, false);

		View moreOptions = v.findViewById(R.id.more_options);

		moreOptions.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A click can arrive after the fragment has been detached, so a null activity ends
				// the handler.
				if(getActivity() == null)
				{
					return;
				}
				((MainActivity)getActivity()).showMoreSettingsPopup(view);
			}
		});

			return v;
	}

	@Override
	public void onDestroyView()
	{
			super.onDestroyView();
			// Releasing the view references lets the views be collected while the static instance
			// lives on.
			subscribedArticles = null;
			noSubscribedStorysView = null;
			toolbar_edit = null;
			myStorysAdapter = null;
	}

	@Override
	public void onResume()
	{
			super.onResume();
			Log.i(TAG, "onResume");
			((MainActivity)getActivity()).addArticleUpdateListener(this);
			// The listener is registered before the first refresh.
			UpdateArticleList();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
			super.onViewCreated(view, savedInstanceState);
			Log.i(TAG, "onViewCreated");

			toolbar_edit = (ImageView) view.findViewById(R.id.toolbar_edit);
			toolbar_edit.setVisibility(View.VISIBLE);
			subscribedArticles = (RecyclerView) view.findViewById(R.id.subscribed_newsList);
			noSubscribedStorysView = (LinearLayout) view.findViewById(R.id.subscribed_tv_empty_message);

			Animation slideUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
			Animation slideDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
			// The adapter gets the empty-message view and the slide animations. It is rebuilt each
			// time the view is created, because onDestroyView discards it.
			myStorysAdapter = new MyStorysAdapter(getActivity(),noSubscribedStorysView, slideUpAnim, slideDownAnim);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			subscribedArticles.setLayoutManager(linearLayoutManager);

			RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
			// Changed rows animate over 400 ms and removed rows over 500 ms.
			animator.setChangeDuration(400);
			animator.setRemoveDuration(500);
			subscribedArticles.setItemAnimator(animator);

			toolbar_edit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The icon's selected state mirrors delete mode. Each toggle flips both and
					// rebinds every row so the delete buttons appear or disappear together.
					if (toolbar_edit.isSelected())
					{
						toolbar_edit.setSelected(false);
						myStorysAdapter.setShowDeleteButton(false);
						myStorysAdapter.notifyDataSetChanged();
					}
					else
					{
						toolbar_edit.setSelected(true);
						myStorysAdapter.setShowDeleteButton(true);
						myStorysAdapter.notifyDataSetChanged();

					}
				}
			});
			subscribedArticles.setAdapter(myStorysAdapter);


	}

}
