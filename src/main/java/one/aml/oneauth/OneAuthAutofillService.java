/*
 * Answers Android autofill requests with stored credentials. onFillRequest queues each request as
 * a FillTask on one shared background thread, and the task, a CancelListener and a FillResponder
 * all share one AtomicBoolean. buildFillResponse turns a request into a response or null. It reads
 * the newest screen structure and collects the username and password field ids. If CredentialStore
 * is locked, it returns one item that opens MainActivity to unlock; otherwise it returns up to six
 * datasets from entries matched against the requesting package and web domain. Save requests are
 * answered with success without storing anything.
 */
package one.aml.oneauth;

import app.keystore.SecureStorageHolder;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import autofill.AutofillField;
import autofill.CancelListener;
import autofill.CredentialEntry;
import autofill.CredentialStore;
import autofill.FillResponder;
import autofill.FillTask;
import autofill.WorkerThreadFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class OneAuthAutofillService extends AutofillService {
   /**
    * A single-thread executor runs fill work one request at a time, in submission order. Because
    * the field is static, every instance of the service shares it.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(0));

   /**
    * Returns null when there is no structure or no username or password field, when the store is
    * locked and no IntentSender is available, or when no entry matches. Otherwise it returns
    * either the unlock item or the datasets.
    */
   public final FillResponse buildFillResponse(FillRequest request) {
      List fillContexts = request.getFillContexts();
      Intrinsics.checkNotNullExpressionValue(fillContexts, "getFillContexts(...)");
      // The last FillContext holds the most recent screen. An empty list gives null, and so a null
      // response.
      FillContext context = (FillContext)(fillContexts.isEmpty()?null:fillContexts.get(fillContexts.size() - 1));
      AssistStructure structure = context != null?context.getStructure():null;
      if(structure != null) {
         // The parsed structure is read as three parts: first is the requesting package, second is
         // the web domain, and third is the list of AutofillField objects.
         SecureStorageHolder parsedStructure = new SecureStorageHolder(structure);

         //usernameIds
         ArrayList structureFields = (ArrayList)parsedStructure.third;
         // Keeps only the fields flagged as usernames. Their ids are then copied in the same
         // order, and each one later receives the entry's username.
         ArrayList usernameFields = new ArrayList();
         int fieldCount = structureFields.size();
         int index = 0;
         while(index < fieldCount) {
            Object item = structureFields.get(index);
            index++;
            if(((AutofillField)item).isUsername) {
               usernameFields.add(item);
            }
         }

         ArrayList usernameIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(usernameFields, 10));
         int usernameCount = usernameFields.size();
         index = 0;
         while(index < usernameCount) {
            Object item = usernameFields.get(index);
            index++;
            usernameIds.add(((AutofillField)item).id);
         }

         //passwordIds
         structureFields = (ArrayList)parsedStructure.third;
         // The same filter runs for password fields. A field flagged as both username and password
         // ends up in both id lists.
         ArrayList passwordFields = new ArrayList();
         fieldCount = structureFields.size();
         index = 0;
         while(index < fieldCount) {
            Object item = structureFields.get(index);
            index++;
            if(((AutofillField)item).isPassword) {
               passwordFields.add(item);
            }
         }

         ArrayList passwordIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(passwordFields, 10));
         int passwordCount = passwordFields.size();
         index = 0;
         while(index < passwordCount) {
            Object item = passwordFields.get(index);
            index++;
            passwordIds.add(((AutofillField)item).id);
         }

         if(!usernameIds.isEmpty() || !passwordIds.isEmpty()) {
            FillResponse.Builder fillBuilder = new FillResponse.Builder();
            // toSet removes duplicates, so an id in both lists is given only once to
            // setAuthentication.
            AutofillId[] fields = (AutofillId[])CollectionsKt.toSet(CollectionsKt.plus(usernameIds, passwordIds)).toArray(new AutofillId[0]);

            if(fields.length != 0) {
               CredentialStore credentialStore = CredentialStore.INSTANCE;
               if(!CredentialStore.unlocked) {
                  // Locked: offer to open the app so the user can unlock it first
                  Intent unlockIntent = new Intent(this, MainActivity.class);
                  unlockIntent.setAction("android.intent.action.MAIN");
                  unlockIntent.addCategory("android.intent.category.LAUNCHER");
                  unlockIntent.putExtra("one.aml.oneauth.AUTOFILL_UNLOCK", true);
                  unlockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  // FLAG_UPDATE_CURRENT keeps the unlock extra current if a matching PendingIntent
                  // already exists, and FLAG_IMMUTABLE stops the receiver from changing the
                  // intent.
                  PendingIntent pendingIntent = PendingIntent.getActivity(this, 4101, unlockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                  IntentSender authentication = pendingIntent.getIntentSender();
                  // With no IntentSender, nothing is returned here and the method falls through to
                  // return null.
                  if(authentication != null) {
                     RemoteViews presentation = new RemoteViews(getPackageName(), android.R.layout.simple_list_item_1);
                     presentation.setTextViewText(android.R.id.text1, "Unlock OneAuth to autofill");
                     // Authentication covers every username and password field, so picking the
                     // single "Unlock" item on any of them launches MainActivity.
                     fillBuilder.setAuthentication(fields, authentication, presentation);
                     return fillBuilder.build();
                  }
               } else {
                  String requestingPackage = (String)parsedStructure.first;
                  String domain = (String)parsedStructure.second;
                  List entries;
                  if(CredentialStore.unlocked) {
                     // Search keys: the requesting package, the web domain with and without "www." and its name part
                     List keys = CollectionsKt.createListBuilder();
                     if(requestingPackage != null) {
                        // Locale.ROOT lowercasing makes matching ignore case the same way on every
                        // device locale.
                        String lowered = requestingPackage.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
                        keys.add(lowered);
                     }
                     if(domain != null) {
                        String host = domain.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
                        keys.add(host);
                        if(StringsKt.startsWith(host, "www.", false)) {
                           host = host.substring(4);
                           Intrinsics.checkNotNullExpressionValue(host, "substring(...)");
                        }
                        keys.add(host);
                        List hostParts = StringsKt.split(host, new char[]{'.'}, false, 0);
                        if(hostParts.size() >= 2) {
                           keys.add(hostParts.get(hostParts.size() - 2));
                        }
                     }

                     List builtKeys = CollectionsKt.build(keys);
                     ArrayList searchKeys = new ArrayList();
                     ListIterator keyIterator = builtKeys.listIterator(0);
                     while(keyIterator.hasNext()) {
                        Object key = keyIterator.next();
                        // Blank keys are dropped. An empty domain splits to a single blank part
                        // and adds only blank keys, so it contributes nothing.
                        if(!StringsKt.isBlank((String)key)) {
                           searchKeys.add(key);
                        }
                     }

                     // Without any search key, every stored entry is offered, before the six-entry
                     // cap.
                     if(searchKeys.isEmpty()) {
                        entries = credentialStore.getEntries();
                     } else {
                        Iterable allEntries = credentialStore.getEntries();
                        ArrayList matches = new ArrayList();
                        entryLoop:
                        for(Object candidate : allEntries) {
                           CredentialEntry entry = (CredentialEntry)candidate;
                           // The keys for each entry are its lowercased title, URL and every
                           // listed domain.
                           List entryKeyBuilder = CollectionsKt.createListBuilder();
                           String loweredTitle = entry.title.toLowerCase(Locale.ROOT);
                           Intrinsics.checkNotNullExpressionValue(loweredTitle, "toLowerCase(...)");
                           entryKeyBuilder.add(loweredTitle);
                           String loweredUrl = entry.url.toLowerCase(Locale.ROOT);
                           Intrinsics.checkNotNullExpressionValue(loweredUrl, "toLowerCase(...)");
                           entryKeyBuilder.add(loweredUrl);
                           Object domains = entry.domains;
                           ArrayList loweredDomains = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)domains, 10));
                           Iterator domainIterator = ((Iterable)domains).iterator();
                           while(domainIterator.hasNext()) {
                              String loweredDomain = ((String)domainIterator.next()).toLowerCase(Locale.ROOT);
                              Intrinsics.checkNotNullExpressionValue(loweredDomain, "toLowerCase(...)");
                              loweredDomains.add(loweredDomain);
                           }
                           entryKeyBuilder.addAll(loweredDomains);
                           List entryKeys = CollectionsKt.build(entryKeyBuilder);
                           if(searchKeys.isEmpty()) {
                              continue;
                           }

                           int searchKeyCount = searchKeys.size();
                           int keyIndex = 0;
                           while(keyIndex < searchKeyCount) {
                              String searchKey = (String)searchKeys.get(keyIndex);
                              keyIndex++;
                              if(entryKeys.isEmpty()) {
                                 continue;
                              }
                              ListIterator entryKeyIterator = entryKeys.listIterator(0);
                              while(entryKeyIterator.hasNext()) {
                                 String entryKey = (String)entryKeyIterator.next();
                                 if(StringsKt.isBlank(entryKey) || !StringsKt.contains(entryKey, searchKey, false) && !StringsKt.contains(searchKey, entryKey, false)) {
                                    continue;
                                 }
                                 matches.add(candidate);
                                 // Jumping to the next entry means an entry is added once, even
                                 // when several keys match.
                                 continue entryLoop;
                              }
                           }
                        }

                        if(matches.isEmpty()) {
                           entries = EmptyList.INSTANCE;
                        } else {
                           entries = matches;
                        }
                     }
                  } else {
                     entries = EmptyList.INSTANCE;
                  }

                  if(!entries.isEmpty()) {
                     // Only the first six matches, in store order, become datasets.
                     for(CredentialEntry entry : (List<CredentialEntry>)CollectionsKt.take(entries, 6)) {
                        StringBuilder labelBuilder = new StringBuilder();
                        String title = entry.title;
                        // A blank title is shown as "OneAuth". A username, when present, is
                        // appended after " · ", for example "Mail · user1".
                        if(StringsKt.isBlank(title)) {
                           title = "OneAuth";
                        }
                        labelBuilder.append(title);
                        if(!StringsKt.isBlank(entry.username)) {
                           labelBuilder.append(" · ");
                           labelBuilder.append(entry.username);
                        }
                        String label = labelBuilder.toString();
                        RemoteViews presentation = new RemoteViews(getPackageName(), android.R.layout.simple_list_item_1);
                        presentation.setTextViewText(android.R.id.text1, label);
                        Dataset.Builder datasetBuilder = new Dataset.Builder();
                        boolean hasValue = false;
                        // Every username field gets the entry's username and every password field
                        // gets its password. All values share the same one-line presentation.
                        for(int idIndex = 0; idIndex < usernameIds.size(); idIndex++) {
                           AutofillId id = (AutofillId)usernameIds.get(idIndex);
                           datasetBuilder.setValue(id, AutofillValue.forText(entry.username), presentation);
                           hasValue = true;
                        }

                        for(int idIndex = 0; idIndex < passwordIds.size(); idIndex++) {
                           AutofillId id = (AutofillId)passwordIds.get(idIndex);
                           datasetBuilder.setValue(id, AutofillValue.forText(entry.password), presentation);
                           hasValue = true;
                        }

                        // Only datasets that received at least one value are added, since a
                        // Dataset with no values cannot be built.
                        if(hasValue) {
                           fillBuilder.addDataset(datasetBuilder.build());
                        }
                     }

                     // At least one entry exists here, so the response carries at least one
                     // dataset.
                     return fillBuilder.build();
                  }
               }
            }
         }
      }

      // Null tells the framework there is nothing to suggest.
      return null;
   }

   /**
    * The request work is moved off the calling thread onto the shared executor. The cancel
    * listener is registered before the task is queued, so a cancel that arrives while the task
    * waits is already routed to the listener holding the shared flag.
    */
   public final void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
      Intrinsics.checkNotNullParameter(request, "request");
      Intrinsics.checkNotNullParameter(cancellationSignal, "cancellationSignal");
      Intrinsics.checkNotNullParameter(callback, "callback");
      AtomicBoolean cancelled = new AtomicBoolean(false);
      FillResponder responder = new FillResponder(cancelled, this, callback);
      cancellationSignal.setOnCancelListener(new CancelListener(cancelled));
      FillTask task = new FillTask(cancellationSignal, cancelled, responder, this, request);
      executor.execute(task);
   }

   public final void onSaveRequest(SaveRequest request, SaveCallback callback) {
      Intrinsics.checkNotNullParameter(request, "request");
      Intrinsics.checkNotNullParameter(callback, "callback");

      // Any Throwable from onSuccess is caught and wrapped, so it does not propagate out of the
      // service.
      try {
         callback.onSuccess();
      } catch (Throwable e) {
         ResultKt.createFailure(e);
      }

   }
}
