/*
 * Reads and writes news data in Realm: NewsRoom entries by type or id, and News items reached
 * through the NewsList they belong to, filtered by language. Reads that take a listener run as
 * async queries with the listener attached to the returned result. Most writes run in async
 * transactions, where a fresh NewsManager over the transaction's Realm does the lookups. Before
 * copyToRealmOrUpdate, the prepare helpers carry stored state into the incoming objects: the read
 * flag for News, and missing benchmarks, html, short version and stock keys for NewsRoom. They
 * also fill empty ids of nested objects from their parents' ids.
 */
package com.mivetix.android.framework.news.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.mivetix.android.framework.manager.DatabaseManager;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.news.model.NewsLang;
import com.mivetix.android.framework.news.model.NewsList;
import com.mivetix.android.framework.news.model.NewsRoom;
import com.mivetix.android.framework.news.model.NewsRoomBenchmark;
import com.mivetix.android.framework.news.model.NewsRoomBenchmarkEntry;
import com.mivetix.android.framework.news.model.NewsRoomStockKey;
import com.mivetix.android.framework.news.model.Price;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Works on the Realm given to the constructor; instances built inside transactions wrap the
 * transaction's Realm, not the caller's.
 */
public class NewsManager extends DatabaseManager {

    public NewsManager(@NonNull Realm realm) {
        super(realm);
    }

    @NonNull
    public RealmResults<NewsRoom> getNewsRoom(@NonNull NewsRoom.Type type,
                                              @NonNull RealmChangeListener<RealmResults<NewsRoom>> changeListener) {
        // Newest first by date.value; the results fill in later, and the listener fires once the
        // async query has loaded.
        RealmResults<NewsRoom> newsAsync = getRealm().where(NewsRoom.class).
                equalTo("type", type.name()).
                findAllSortedAsync("date.value", Sort.DESCENDING);

        newsAsync.addChangeListener(changeListener);

        return newsAsync;
    }

    @NonNull

    public NewsRoom getNewsRoom(@NonNull String newsId, @NonNull RealmChangeListener<NewsRoom> changeListener) {
        // findFirstAsync returns an object that is loaded later, so its fields should be read from
        // the listener, not right after this call.
        NewsRoom newsAsync = getRealm().where(NewsRoom.class).
                equalTo("id", newsId).
                findFirstAsync();

        newsAsync.addChangeListener(changeListener);

        return newsAsync;
    }

    @Nullable
    public News getNews(int newsId) {
        return getRealm().where(News.class).
                equalTo("newsId", newsId).
                findFirst();
    }

    @Nullable
    public RealmResults<News> getNews(@Nullable String type, @Size(min = 1) String[] languages,
                                      @Nullable RealmChangeListener<RealmResults<News>> changeListener) {
        // Stays null when type is null, or when no listener is given and no NewsList with that
        // name exists.
        RealmResults<News> newsAsync = null;

        if (type != null) {
            NewsList newsList = getRealm().where(NewsList.class).
                    equalTo("name", type).
                    findFirst();

            // Without a listener the query runs synchronously; getNewsListTransaction uses this
            // path inside its transaction.
            if (changeListener == null) {
                if (newsList != null) {
                    newsAsync = getNewsQueryForLanguages(newsList, languages).findAllSorted("timestamp", Sort.DESCENDING);
                }
            } else {
                // With a listener an empty list is created and saved synchronously so the async
                // query has a list to run on; later saves of this NewsList fill it and the
                // listener fires.
                if (newsList == null) {
                    newsList = new NewsList();
                    newsList.setName(type);
                    newsList.setNews(new RealmList<News>());

                    // save the news in sync so that the new news list is not null when running the query
                    saveNewsListSync(newsList);

                    // run the query again
                    newsList = getNewsList(type);
                }

                // The language filter comes from getNewsQueryForLanguages, so a zero-length array
                // returns every news item of the list.
                newsAsync = getNewsQueryForLanguages(newsList, languages).findAllSortedAsync("timestamp", Sort.DESCENDING);
                newsAsync.addChangeListener(changeListener);

            }
        }

        return newsAsync;
    }

    /**
     * The lookup runs on the transaction's Realm; an id with no stored News is ignored.
     */
    public void markNewsRead(final int newsId) {
        executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                NewsManager newsManager = new NewsManager(realm);

                News news = newsManager.getNews(newsId);
                if (news != null) {
                    news.setRead(true);
                }
            }
        });
    }

    /**
     * A null list does nothing. Example: stored rooms A, B, C of this type and new rooms B, D
     * delete A and C, merge B with its stored copy and insert D.
     */
    public void saveNewsRoom(@NonNull final NewsRoom.Type type, @Nullable final List<NewsRoom> newsRooms) {
        if (newsRooms != null) {
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // delete other entries of the same type; rooms in the new list stay for merging
                    RealmQuery<NewsRoom> otherRooms = realm.where(NewsRoom.class)
                            .equalTo("type", type.name());
                    // With an empty list nothing is excluded, so every stored room of this type is
                    // deleted.
                    if (!newsRooms.isEmpty()) {
                        String[] ids = new String[newsRooms.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = newsRooms.get(i).getId();
                        }
                        otherRooms.not().in("id", ids);
                    }
                    otherRooms.findAll().deleteAllFromRealm();

                    // Preparation runs before the copy so each room can still read its stored copy
                    // and merge from it.
                    for (NewsRoom morningNews : newsRooms) {
                        prepareNewsRoomForSaving(realm, type, morningNews);
                    }

                    realm.copyToRealmOrUpdate(newsRooms);
                }
            });
        }
    }

    /**
     * Synchronous variant for one room; it blocks until committed and deletes no other rooms of
     * the type.
     */
    public void saveNewsRoom(@NonNull final NewsRoom.Type type, @Nullable final NewsRoom newsRoom) {
        if (newsRoom != null) {
            executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    prepareNewsRoomForSaving(realm, type, newsRoom);
                    realm.copyToRealmOrUpdate(newsRoom);
                }
            });
        }
    }

    public void saveNews(@Nullable final News news) {
        if (news != null) {
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Keeps the stored read flag, so saving a fresh copy does not mark a read item
                    // unread.
                    prepareNewsForSaving(realm, news);
                    realm.copyToRealmOrUpdate(news);
                }
            });
        }
    }

    public void saveNewsList(@Nullable final NewsList newsList) {
        if (newsList != null) {
            executeTransactionAsync(getNewsListTransaction(newsList));
        }
    }

    /**
     * Synchronous lookup by name; a null type or an unknown name gives null.
     */
    @Nullable
    NewsList getNewsList(@Nullable String type) {
        NewsList newsList = null;

        if (type != null) {
            newsList = getRealm().where(NewsList.class).
                    equalTo("name", type).
                    findFirst();
        }

        return newsList;
    }

    private Realm.Transaction getNewsListTransaction(@NonNull final NewsList newsList) {
        return new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                NewsManager newsManager = new NewsManager(realm);
                // Reads the stored news of this list in every language, synchronously, since a
                // null listener is passed.
                RealmResults<News> newsFromRealm = newsManager.getNews(newsList.getName(), NewsLang.toShortNames(NewsLang.ALL), null);
                RealmList<News> newsFromNetwork = newsList.getNews();
                // Stored news come first, so on a duplicate newsId the stored object is kept and
                // the network copy is dropped. Example: stored ids [5, 3] and network ids [7, 5]
                // give [5, 3, 7].
                RealmList<News> newsUnique = getUniqueNews(newsFromRealm, newsFromNetwork);

                for (News news : newsUnique) {
                    prepareNewsForSaving(realm, news);
                }

                // The list's news are replaced by the merged list before the copy, so stored items
                // missing from the network response stay in the list.
                newsList.setNews(newsUnique);

                realm.copyToRealmOrUpdate(newsList);
            }
        };
    }

    private RealmQuery<News> getNewsQueryForLanguages(NewsList newsList, @Size(min = 1) String[] languages) {
        return (languages.length == 0 ?
                newsList.getNews().where() :
                newsList.getNews().where().in("language", languages));
    }

    /**
     * Null lists and null items are skipped; for repeated newsIds only the first occurrence is
     * kept, in input order.
     */
    @NonNull
    private RealmList<News> getUniqueNews(@Nullable List<News> news1, @Nullable List<News> news2) {
        RealmList<News> realmList = new RealmList<>();
        Set<Integer> uniqueIds = new HashSet<>();
        List<News> news = new ArrayList<>();

        if (news1 != null) {
            news.addAll(news1);
        }

        if (news2 != null) {
            news.addAll(news2);
        }

        for (News item : news) {
            if (item != null) {
                if (uniqueIds.add(item.getNewsId())) {
                    realmList.add(item);
                }
            }
        }

        return realmList;
    }

    private void prepareNewsRoomForSaving(@NonNull Realm realm, @NonNull NewsRoom.Type type,
                                          @Nullable NewsRoom newsRoom) {
        if (newsRoom != null) {
            // The type always comes from the argument, so the room is stored under the type it was
            // saved with.
            newsRoom.setType(type.name());

            NewsRoom savedMorningNews = realm.where(NewsRoom.class)
                    .equalTo("id", newsRoom.getId())
                    .findFirst();
            // Only gaps are filled from the stored copy: html and short version when null,
            // benchmarks and stock keys when null or empty; present values overwrite the stored
            // ones.
            if (savedMorningNews != null) {
                if (newsRoom.getBenchmarks() == null || newsRoom.getBenchmarks()
                        .isEmpty()) {
                    newsRoom.setBenchmarks(savedMorningNews.getBenchmarks());
                }
                if (newsRoom.getHtml() == null) {
                    newsRoom.setHtml(savedMorningNews.getHtml());
                }
                if (newsRoom.getShortVersion() == null) {
                    newsRoom.setShortVersion(savedMorningNews.getShortVersion());
                }
                if (newsRoom.getStockKeys() == null || newsRoom.getStockKeys()
                        .isEmpty()) {
                    newsRoom.setStockKeys(savedMorningNews.getStockKeys());
                }
            }


            RealmList<NewsRoomBenchmark> benchmarks = newsRoom.getBenchmarks();
            if (benchmarks != null) {
                for (int i = 0; i < benchmarks.size(); i++) {
                    NewsRoomBenchmark benchmark = benchmarks.get(i);
                    if (benchmark.getId()
                            .isEmpty()) {
                        // Empty benchmark ids are derived from the room id and position; room "r1"
                        // with benchmark index 2 gets "r1_2".
                        benchmark.setId(newsRoom.getId() + "_" + i);
                    }
                    RealmList<NewsRoomBenchmarkEntry> entries = benchmark.getEntries();
                    if (entries != null) {
                        for (int j = 0; j < entries.size(); j++) {
                            NewsRoomBenchmarkEntry entry = entries.get(j);
                            Price change = entry.getChange();
                            Price spotPrice = entry.getSpotPrice();
                            if (entry.getId()
                                    .isEmpty()) {
                                // Entries extend the benchmark id the same way, so entry 0 of that
                                // benchmark becomes "r1_2_0".
                                entry.setId(benchmark.getId() + "_" + j);
                            }
                            if (change != null && change.getId()
                                    .isEmpty()) {
                                // Empty price ids become the string form of the price value, so
                                // prices with equal values get the same id.
                                change.setId("" + change.getValue());
                            }
                            if (spotPrice != null && spotPrice.getId()
                                    .isEmpty()) {
                                spotPrice.setId("" + spotPrice.getValue());
                            }
                        }
                    }
                }
            }

            RealmList<NewsRoomStockKey> stockKeys = newsRoom.getStockKeys();
            if (stockKeys != null) {
                for (NewsRoomStockKey stockKey : stockKeys) {
                    if (stockKey.getKey()
                            .isEmpty()) {
                        // An empty key is built by joining ISIN, exchange id and currency with
                        // underscores.
                        stockKey.setKey(stockKey.getIsin() + "_" + stockKey.getExchangeId() + "_"
                                + stockKey.getCurrency());
                    }
                }
            }
        }
    }

    /**
     * Static because it only needs the Realm passed in; it must run before copyToRealmOrUpdate,
     * which would otherwise overwrite the stored read flag.
     */
    private static void prepareNewsForSaving(@NonNull Realm realm, @NonNull News news) {
        NewsManager newsManager = new NewsManager(realm);

        News savedNews = newsManager.getNews(news.getNewsId());

        // if the news is already saved, keep the read value
        if (savedNews != null) {
            news.setRead(savedNews.isRead());
        }
    }

    /**
     * Synchronous so the list exists when getNews queries it right afterwards.
     */
    private void saveNewsListSync(@Nullable final NewsList newsList) {
        if (newsList != null) {
            executeTransaction(getNewsListTransaction(newsList));
        }
    }
}
