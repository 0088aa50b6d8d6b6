/*
 * Reads content from Firestore collections and maps each document to its model class with
 * toObject, logging conversion exceptions through CrashLogger. List queries drop documents that
 * fail to convert, while single-document reads differ in how they treat a miss or a failure.
 */
package app.firestore

import app.main.BackendClients
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.gson.Gson
import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.content.ArticleCollection
import com.allatia.horizon.model.content.Story
import com.allatia.horizon.model.shortmessage.ShortMessage
import kotlinx.coroutines.tasks.await
import logging.CrashLogger

class HorizonContentRepository(val db: FirebaseFirestore, functions: BackendClients, gson: Gson) {
    /**
     * Messages come newest first by date, and a message that fails to convert is logged and left
     * out rather than failing the whole list.
     */
    suspend fun getShortMessages(): List<ShortMessage> {
        val result = db.collection("short-messages")
            .orderBy("date", Query.Direction.DESCENDING)
            .get()
            .await()
        val list = mutableListOf<ShortMessage>()
        for (snapshot in result) {
            val message = try {
                snapshot.toObject(ShortMessage::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
            message?.let { list.add(it) }
        }
        return list
    }

    /**
     * Despite the nullable type this never returns null, because a missing document or a failed
     * conversion both end in the "Article not found" exception.
     */
    suspend fun getArticleById(id: String): Article? {
        return db.collection("articles")
            .document(id)
            .get()
            .await()
            .let {
                try {
                    it.toObject(Article::class.java)
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                    null
                }
            } ?: throw Exception("Article not found")
    }

    /**
     * Unlike getArticleById, a missing or unconvertible collection gives null instead of throwing.
     */
    suspend fun getArticleCollection(id: String): ArticleCollection? {
        return db.collection("article-collections")
            .document(id)
            .get()
            .await()
            .let {
                try {
                    it.toObject(ArticleCollection::class.java)
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                    null
                }
            }
    }

    /**
     * Matches articles whose collections array holds the id, skipping any that fail to convert, so
     * an unknown id gives an empty list.
     */
    suspend fun getArticlesByCollectionId(id: String): MutableList<Article> {
        val result = db.collection("articles")
            .whereArrayContains("collections", id)
            .get()
            .await()
        val list = mutableListOf<Article>()
        for (snapshot in result) {
            val article = try {
                snapshot.toObject(Article::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
            article?.let { list.add(it) }
        }
       return list
    }

    /**
     * The story is found by its id field, not by document id. first() throws when nothing matches,
     * and only the first of several matches is used.
     */
    suspend fun getStoryById(id: String): Story? {
        val snapshot = db.collection("stories")
            .whereEqualTo("id", id)
            .get()
            .await()
            .first()
        return snapshot.let {
            try {
                snapshot.toObject(Story::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }
    }

}
