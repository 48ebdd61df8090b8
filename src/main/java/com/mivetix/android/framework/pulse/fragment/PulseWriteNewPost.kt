/*
 * Drives a screen for composing a new post, a reply or an edit to an existing post. Typing `#` or
 * `@` starts a server search whose results fill the fragment's list as tap-to-insert suggestions.
 * Picked images arrive as local broadcasts, get a preview and start uploading at once. Submitting
 * runs `CreatePostTask`, which resolves tags and mentions, waits for every upload and then creates
 * or updates the post. `editablePost`, `parentPost` and `prefix` must be set before the view is
 * created, because `onCreateView` prefills from `editablePost` and `isEditMode` switches the
 * payload format.
 */
package com.mivetix.android.framework.pulse.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.ListFragment
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.MenuColorHelper
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.extension.setImageFromPulsePicture
import com.mivetix.android.framework.pulse.extension.toWordsList
import com.mivetix.android.framework.pulse.helper.ImageUploader
import com.mivetix.android.framework.pulse.helper.TagsFetcher
import com.mivetix.android.framework.pulse.helper.UsersFetcher
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseTag
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.PostService
import com.mivetix.android.framework.pulse.network.TagService
import com.mivetix.android.framework.pulse.network.UserService
import com.mivetix.android.framework.pulse.view.ProgressBarMenuItem

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

import retrofit2.Call
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Serves as its own text watcher for the input and as the item click listener for the suggestion
 * list.
 */
class PulseWriteNewPost : ListFragment(), TextWatcher, AdapterView.OnItemClickListener {

    private var inputText: EditText? = null
    internal var imageContainer: LinearLayout? = null

    /**
     * Every attached image, each already uploading; the submit task copies this list and waits on
     * each entry for its picture id.
     */
    internal var images: MutableList<ImageUploader> = mutableListOf()
    private var addImageMenuItem: MenuItem? = null
    private var postMenuItem: MenuItem? = null
    /**
     * Set to true only when some activity can handle the image picker intent and storage
     * permission, where it was asked for, was granted.
     */
    private var canAttachImages: Boolean = false

    /**
     * Added to the post content, followed by a space, after any mention of the parent post's
     * author.
     */
    var prefix: String? = null
    /**
     * When non-null, the post is sent as a comment with this post's id as `parentId`, and its
     * author's nickname is mentioned first.
     */
    var parentPost: PulsePost? = null
    /**
     * Setting a non-null post turns on edit mode; setting null afterwards leaves `isEditMode`
     * true.
     */
    var editablePost: PulsePost? = null
        set(value) {
            field = value
            if (value != null)
                isEditMode = true
        }

    /**
     * Called with the post returned by the server after a successful create or update, just before
     * the fragment backs out.
     */
    var onNewPostClosure: ((PulsePost) -> Unit)? = null
    /**
     * Backs `arrayAdapter`. It is cleared on every text change and refilled by `callNetworkQuery`
     * with the trigger character prepended.
     */
    private val autoCompleteResult: MutableList<String> = mutableListOf()
    private var arrayAdapter: ArrayAdapter<String>? = null

    private var scrollView: ScrollView? = null
    /**
     * Only the latest search is kept. An older one is cancelled before being replaced, and its
     * cancellation is ignored in `onFailure`.
     */
    private var currentCall: Call<List<String>>? = null

    internal var isEditMode = false

    /**
     * Images whose server deletion is put off until the post is saved; `onPostExecute` deletes
     * them only on success.
     */
    internal var imagesToDelete: MutableList<ImageUploader> = mutableListOf()

    /**
     * Handles `PULSE_ACTION_IMAGE_ADDED` broadcasts by adding a preview row, starting the upload
     * and wiring the remove button. It is registered in `onCreateOptionsMenu` and unregistered in
     * `onDestroy`.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val imageUri: Uri? = intent.getParcelableExtra(PULSE_BUNDLE_IMAGE_URI)
            Log.d(TAG, "Image is: $imageUri")
            val view = LayoutInflater.from(context).inflate(R.layout.sq_image_preview, imageContainer, false)
            val imageView = view.findViewById<View>(R.id.image) as ImageView
            val removeImageView = view.findViewById<View>(R.id.remove_image) as ImageView
            imageContainer?.addView(view)

            val imageUploader = ImageUploader(context, imageUri)
            images.add(imageUploader)
            // The upload starts before the preview loads, so it can run while the user keeps
            // typing.
            imageUploader.upload()

            Picasso.get().load(imageUri).into(imageView, object : Callback {
                override fun onSuccess() {
                    // The clear icon is shown only after the preview loads, but the click listener
                    // below is attached either way.
                    removeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sq_ic_clear))
                    removeImageView.bringToFront()
                }

                override fun onError(e: Exception) {}
            })

            removeImageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(it: View?) {
                    imageContainer?.removeView(view)
                    // In edit mode removal is only recorded and applied after a successful save.
                    // Otherwise the uploaded image is deleted immediately.
                    if (isEditMode)
                        imagesToDelete.add(imageUploader)
                    else
                        imageUploader.deleteImage()
                    images.remove(imageUploader)
                }
            })
        }
    }

    companion object {
        const val PULSE_ACTION_IMAGE_ADDED = "com.mivetix.android.framework.intent.pulse_image_added"
        const val PULSE_BUNDLE_IMAGE_URI = "image:uri"
        const val PULSE_ADD_IMAGE_REQUEST_CODE = 201
        private var PERMISSION_REQUEST = 1
        private val TAG = PulseWriteNewPost::class.java.simpleName
        /**
         * Maximum number of suggestions requested per tag or user search.
         */
        private var fetchLimit = 10

        fun newInstance() = PulseWriteNewPost()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated view is never null here, so the `apply` block below always runs.
        val view = (inflater?.inflate(R.layout.sq_fragment_write_new_post, container, false))

        view?.apply {
            scrollView = findViewById<View>(R.id.scroll_view) as ScrollView
            inputText = findViewById<View>(R.id.input) as EditText
            imageContainer = findViewById<View>(R.id.container) as LinearLayout
            // Needs the fragment to be attached; the override only forces suggestion text to
            // white.
            arrayAdapter = object : ArrayAdapter<String>(this@PulseWriteNewPost.context!!, android.R.layout.simple_list_item_1, autoCompleteResult) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val _view = super.getView(position, convertView, parent)
                    val view = _view.findViewById<View>(android.R.id.text1) as TextView
                    view.setTextColor(Color.WHITE)
                    return _view
                }
            }
            listAdapter = arrayAdapter

            inputText?.addTextChangedListener(this@PulseWriteNewPost)

            // Prefills text and existing pictures when editing. The `setText` change event fires
            // before the menu exists, so enabling the post item is handled in
            // `onCreateOptionsMenu`.
            editablePost?.apply {
                inputText?.setText(content)
                picturesIds?.forEach {
                    addImageWithPulseId(it)
                }
            }
        }
        setHasOptionsMenu(true)
        statusBarManager.onCreateView(activity)
        return view
    }

    /**
     * Adds a preview for a picture that is already on the server, identified by its id. Removing
     * it is always deferred to `imagesToDelete`, whatever the mode.
     */
    private fun addImageWithPulseId(pulseId: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.sq_image_preview, imageContainer, false)
        val imageView = view.findViewById<View>(R.id.image) as ImageView
        val removeImageView = view.findViewById<View>(R.id.remove_image) as ImageView
        imageContainer?.addView(view)
        val imageUploader = ImageUploader(context!!, null, true, pulseId)
        images.add(imageUploader)

        imageView.setImageFromPulsePicture(pulseId, object : Callback {
            override fun onSuccess() {
                removeImageView.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.sq_ic_clear))
                removeImageView.bringToFront()
            }

            override fun onError(e: Exception) {}
        })

        removeImageView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(it: View?) {
                imageContainer?.removeView(view)
                imagesToDelete.add(imageUploader)
                images.remove(imageUploader)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Mivetix.getInstance().displayHomeAsUp(activity, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title = "@${MivetixPulse.getPulseUser()?.nickname ?: ""}"

        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(inputText!!, InputMethodManager.SHOW_IMPLICIT)
        statusBarManager.hide()
        listView.onItemClickListener = this@PulseWriteNewPost
        listView.dividerHeight = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.sq_write_post, menu)
        val packageManager = context!!.packageManager
        canAttachImages = packageManager != null && imagePickIntent.resolveActivity(packageManager) != null

        addImageMenuItem = menu?.findItem(R.id.menu_add_image)
        postMenuItem = menu?.findItem(R.id.menu_post)

        addImageMenuItem?.isVisible = canAttachImages

        // Edit mode starts with a prefilled text, so the post item is enabled here rather than
        // waiting for a text change.
        if (isEditMode) {
            postMenuItem?.title = context!!.getString(R.string.sq_update)
            postMenuItem?.isEnabled = true
        }

        val manager = LocalBroadcastManager.getInstance(context!!)
        manager.registerReceiver(receiver, IntentFilter(PULSE_ACTION_IMAGE_ADDED))
        MenuColorHelper.colorMenu(activity, menu)
    }

    /**
     * Matches by identity against the items saved in `onCreateOptionsMenu`. It returns true only
     * for the post item; the add-image branch falls through to false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item) {
            addImageMenuItem -> {
                Log.d(TAG, "Add image")
                if (canAttachImages) {
                    // Below KitKat no runtime check is made. Otherwise a missing read permission
                    // is requested, and the picker is then opened from
                    // `onRequestPermissionsResult`.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ||
                            ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Started on the activity, so the pick result goes to the activity with
                        // request code 201, not to this fragment.
                        activity!!.startActivityForResult(imagePickIntent, PULSE_ADD_IMAGE_REQUEST_CODE)
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST)
                    }
                }
            }
            postMenuItem -> {
                Log.d(TAG, "Click on create post")
                // Disables the input before the task starts; the task reads the input text from
                // its background thread.
                showProgress(true)
                CreatePostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                return true
            }
        }
        return false
    }

    /**
     * With `true`, swaps the post item for a spinner and disables the add-image item and the
     * input. With `false`, removes the spinner and re-enables only the input.
     */
    private fun showProgress(progress: Boolean) {
        if (progress) {
            postMenuItem?.actionView = ProgressBarMenuItem(context!!)
            addImageMenuItem?.isEnabled = false
            postMenuItem?.expandActionView()
            inputText?.isEnabled = false
        } else {
            postMenuItem?.collapseActionView()
            postMenuItem?.actionView = null
            inputText?.isEnabled = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST) {
            // An empty result array, which comes from an interrupted request, counts as denied.
            canAttachImages = if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                false
            } else {
                true
            }
        }

        // This runs for any request code, so the picker opens whenever attachment is currently
        // allowed.
        if (canAttachImages) {
            activity!!.startActivityForResult(imagePickIntent, PULSE_ADD_IMAGE_REQUEST_CODE)
        }
        addImageMenuItem?.isVisible = canAttachImages
    }

    /**
     * Builds a new picker intent on each access.
     */
    private val imagePickIntent: Intent
        get() {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            return intent
        }

    private val statusBarManager = StatusBarManager()

    /**
     * Returns the text between the last whitespace before `position` and `position`; characters
     * after the cursor are ignored. For example, "hi #ka" with position 6 walks back over a, k and
     * # to the space and gives "#ka". Position 0, or whitespace just before it, gives "".
     */
    private fun getWord(s: String, position: Int): String {
        val out = StringBuilder()
        var i = position - 1
        while (i >= 0) {
            if (s[i] == ' ' || s[i] == '\t' || s[i] == '\n')
                break
            out.insert(0, s[i])
            i--
        }
        return out.toString()
    }

    /**
     * Enqueues whatever `currentCall` holds, so it must be assigned first. Each result gets the
     * trigger character prepended, turning "kayak" into "#kayak".
     */
    private fun callNetworkQuery(prefix: Char) {
        currentCall?.enqueue(object : retrofit2.Callback<List<String>> {
            override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                if (!response.isSuccessful) {
                    NetworkRequestHelper.getInstance().handleCommonErrors<List<String>>(context, response, call, this, Runnable {})
                } else {
                    val body: List<String>? = response.body()
                    // Results are appended, relying on `onTextChanged` to have cleared the list
                    // for this keystroke.
                    autoCompleteResult.addAll(body?.map { "$prefix$it" } ?: emptyList())
                    // Shrinks the text area to 80dp so the suggestion list below it has room.
                    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, resources.displayMetrics).toInt()
                    scrollView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px)
                    arrayAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<List<String>>, t: Throwable) {
                Log.d(TAG, "Fetch trending request failed because:" + t.toString())
                if (!call.isCanceled) {
                    NetworkRequestHelper.getInstance().handleFailure(context, t)
                }
            }
        })
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Each keystroke clears the suggestions and enables posting only for non-empty text. It then
     * either restores full height or searches based on the word before the cursor.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        autoCompleteResult.clear()
        arrayAdapter?.notifyDataSetChanged()
        postMenuItem?.isEnabled = s != null && s.isNotEmpty()
        val startSelection = inputText?.selectionStart
        val endSelection = inputText?.selectionEnd
        // A selected range is not treated as a word being typed.
        if (endSelection != startSelection) {
            scrollView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else {
            val out = inputText?.text.toString()
            val word = getWord(out, startSelection!!)
            if (word.isEmpty()) {
                // No word being typed: let the input take the full height
                scrollView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            } else {
                // A word starts with only one character, so at most one of these searches runs. A
                // bare "#" or "@" searches with an empty string.
                if (word[0] == '#') {
                    currentCall?.cancel()
                    currentCall = Services.pulse(TagService::class.java).searchTags(word.substring(1), "label", 0, fetchLimit)
                    callNetworkQuery('#')
                }
                if (word[0] == '@') {
                    currentCall?.cancel()
                    currentCall = Services.pulse(UserService::class.java).searchUsers(word.substring(1), "nickname", 0, fetchLimit)
                    callNetworkQuery('@')
                }
            }
        }
    }

    /**
     * Replaces the word before the cursor with the tapped suggestion plus a space. For "hi #ka"
     * with the cursor at 6, the word is 3 long, so the range 3 to 6 becomes "#kayak ". This edit
     * fires `onTextChanged` again, which clears the list.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val startSelection = inputText?.selectionStart
        val out = inputText?.text.toString()
        val word = getWord(out, startSelection!!)
        val newWord = autoCompleteResult[position] + " "
        inputText?.text?.replace(startSelection - word.length, startSelection, newWord)
    }

    /**
     * Builds and sends the post off the UI thread. It returns null on any failure, and
     * `onPostExecute` turns that into a retryable error.
     */
    private inner class CreatePostTask : AsyncTask<Void, Void, PulsePost?>() {
        // Copied on the UI thread when the task is created, so UI changes to images do not
        // affect the background loop.
        private val postImages: List<ImageUploader> = images.toList()

        override fun doInBackground(vararg params: Void?): PulsePost? {
            val createPostJson = JSONObject()
            var content = ""

            // With parent author "author1", prefix "x" and input "hello", content becomes
            // "@author1 x hello".
            if (parentPost?.author?.nickname != null)
                content += "@${parentPost!!.author!!.nickname} "

            if (prefix != null)
                content += "$prefix "
            content += inputText?.text.toString()

            // The parent-author mention is part of the content, so it is also resolved as a user
            // mention.
            val usersNicknames = content.toWordsList("@").map{ it.substring(1) }.filter{ it.isNotEmpty() }
            val tagsLabels = content.toWordsList("#").map{ it.substring(1) }.filter{ it.isNotEmpty() }


            val postTags = JSONArray()
            val postUserMentions = JSONArray()
            val postPictureIds = JSONArray()

            // Both lookups run at the same time on the pool; `get()` below blocks this background
            // thread until each one finishes.
            val fetchTag = if (tagsLabels.isNotEmpty()) TagsFetcher().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tagsLabels)
                            else null
            val fetchUser = if (usersNicknames.isNotEmpty()) UsersFetcher().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, usersNicknames)
                            else null
            // Edit mode sends each id wrapped as {"id": …}, while create sends bare ids; the JSON
            // keys also differ further down.
            fetchTag?.get()?.forEach { t: PulseTag ->
                if (isEditMode) {
                    val obj = JSONObject()
                    obj.put("id", t.id)
                    postTags.put(obj)
                }
                else
                    postTags.put(t.id)
            }

            fetchUser?.get()?.forEach { t: PulseUser? ->
                if (t != null) {
                    if (isEditMode) {
                        val obj = JSONObject()
                        obj.put("id", t.id)
                        postUserMentions.put(obj)
                    } else
                        postUserMentions.put(t.id)
                }
            }

            // A fetcher that finished with null aborts the whole post. A second `get()` just
            // returns the stored result.
            if (fetchTag != null && fetchTag?.get() == null) return null
            if (fetchUser != null && fetchUser?.get() == null) return null

            // Waits for uploads in attach order. A single failed upload aborts the post, and no
            // ids are sent.
            for (image in postImages) {
                if (!image.waitToFinish()) return null
                postPictureIds.put(image.getPictureId())
            }


            createPostJson.put("content", content)
            createPostJson.put("isComment", parentPost != null)
            // With no parent the value is null, and org.json's `put` then leaves the key out.
            createPostJson.put("parentId", parentPost?.id)
            createPostJson.put("postsMentionsIds", JSONArray())
            createPostJson.put("picturesIds", postPictureIds)

            // Updates also carry the post id and an author object holding only the author's id.
            if (isEditMode) {
                editablePost?.apply {
                    createPostJson.put("id", id)
                    val obj = JSONObject()
                    author?.apply { obj.put("id", id)
                        createPostJson.put("author", obj)
                    }
                }
                createPostJson.put("tags", postTags)
                createPostJson.put("usersMentions", postUserMentions)
            } else {
                createPostJson.put("tagsIds", postTags)
                createPostJson.put("usersMentionsIds", postUserMentions)
            }

            val reqBody = RequestBody.create("application/json".toMediaTypeOrNull(), createPostJson.toString())
            Log.d(TAG, "Create post body $createPostJson")
            // A network error and a non-success HTTP status both end as a null result.
            val callPost = try {
                if (isEditMode)
                    Services.pulse(PostService::class.java).updatePost(editablePost!!.id, reqBody).execute()
                else
                    Services.pulse(PostService::class.java).createPost(reqBody).execute()
            } catch (e: IOException) {
                return null
            }

            return if (!callPost.isSuccessful) null else callPost.body()
        }

        /**
         * On success, deferred deletions run only now, so a failed save never removes images from
         * the server. On failure, the UI is restored and the attached images are kept so the user
         * can retry.
         */
        override fun onPostExecute(result: PulsePost?) {
            if (result != null) {
                Mivetix.hideSoftKeyboard(activity)
                Log.d(TAG, "Creation of post successful $result")
                for (i in imagesToDelete) {
                    i.deleteImage()
                }

                onNewPostClosure?.invoke(result)

                activity?.onBackPressed()
            } else {
                Log.d(TAG, "Failed to create post")
                showProgress(false)
                context?.let { Toast.makeText(it, "Failed to create post, try again later", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
