package one.aml.oneauth;

import helpers.ContextHelper;

import app.keystore.SecureStorageHolder;

import interop.PigeonApi;

import checks.KotlinChecks;

import text.StringMatch;
import text.StringOps;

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

import collections.CollectionUtils;
import collections.EmptyList;
import collections.IterableUtils;

import lists.ListCursor;
import lists.StringList;

public final class OneAuthAutofillService extends AutofillService {
   public static final ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(0));

   public final FillResponse buildFillResponse(FillRequest request) {
      List fillContexts = request.getFillContexts();
      KotlinChecks.checkNotNullExpressionValue(fillContexts, "getFillContexts(...)");
      FillContext context = (FillContext)(fillContexts.isEmpty()?null:fillContexts.get(fillContexts.size() - 1));
      AssistStructure structure = context != null?context.getStructure():null;
      if(structure != null) {
         SecureStorageHolder sss = new SecureStorageHolder(structure);

         //usernameIds
         ArrayList structureFields = (ArrayList)sss.third;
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

         ArrayList usernameIds = new ArrayList(IterableUtils.collectionSizeOrDefault(usernameFields, 10));
         int usernameCount = usernameFields.size();
         index = 0;
         while(index < usernameCount) {
            Object item = usernameFields.get(index);
            index++;
            usernameIds.add(((AutofillField)item).id);
         }

         //passwordIds
         structureFields = (ArrayList)sss.third;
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

         ArrayList passwordIds = new ArrayList(IterableUtils.collectionSizeOrDefault(passwordFields, 10));
         int passwordCount = passwordFields.size();
         index = 0;
         while(index < passwordCount) {
            Object item = passwordFields.get(index);
            index++;
            passwordIds.add(((AutofillField)item).id);
         }

         if(!usernameIds.isEmpty() || !passwordIds.isEmpty()) {
            FillResponse.Builder fillBuilder = new FillResponse.Builder();
            AutofillId[] fields = (AutofillId[])CollectionUtils.toSet(CollectionUtils.plus(usernameIds, passwordIds)).toArray(new AutofillId[0]);

            if(fields.length != 0) {
               CredentialStore credentialStore = CredentialStore.INSTANCE;
               if(!CredentialStore.unlocked) {
                  // Locked: offer to open the app so the user can unlock it first
                  Intent intendUnlock = new Intent(this, MainActivity.class);
                  intendUnlock.setAction("android.intent.action.MAIN");
                  intendUnlock.addCategory("android.intent.category.LAUNCHER");
                  intendUnlock.putExtra("one.aml.oneauth.AUTOFILL_UNLOCK", true);
                  intendUnlock.setFlags(872415232);
                  PendingIntent pendingIntent = PendingIntent.getActivity(this, 4101, intendUnlock, 201326592);
                  IntentSender authentication = pendingIntent.getIntentSender();
                  if(authentication != null) {
                     RemoteViews presentation = new RemoteViews(ContextHelper.resolve(this), android.R.layout.simple_list_item_1);
                     presentation.setTextViewText(android.R.id.text1, "Unlock OneAuth to autofill");
                     fillBuilder.setAuthentication(fields, authentication, presentation);
                     return fillBuilder.build();
                  }
               } else {
                  String hints = (String)sss.first;
                  String domain = (String)sss.second;
                  List entries;
                  if(CredentialStore.unlocked) {
                     // Search keys: the requesting package, the web domain with and without "www." and its name part
                     StringList keys = PigeonApi.newListBuilder();
                     if(hints != null) {
                        String lowered = hints.toLowerCase(Locale.ROOT);
                        KotlinChecks.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
                        keys.add(lowered);
                     }
                     if(domain != null) {
                        String host = domain.toLowerCase(Locale.ROOT);
                        KotlinChecks.checkNotNullExpressionValue(host, "toLowerCase(...)");
                        keys.add(host);
                        if(StringMatch.startsWith(host, "www.", false)) {
                           host = host.substring(4);
                           KotlinChecks.checkNotNullExpressionValue(host, "substring(...)");
                        }
                        keys.add(host);
                        List hostParts = StringOps.split(host, new char[]{'.'});
                        if(hostParts.size() >= 2) {
                           keys.add(hostParts.get(hostParts.size() - 2));
                        }
                     }

                     StringList builtKeys = PigeonApi.buildList(keys);
                     ArrayList searchKeys = new ArrayList();
                     ListIterator keyIterator = builtKeys.listIterator(0);
                     while(true) {
                        ListCursor cursor = (ListCursor)keyIterator;
                        if(!cursor.hasNext()) {
                           break;
                        }
                        Object key = cursor.next();
                        if(!StringOps.isBlank((String)key)) {
                           searchKeys.add(key);
                        }
                     }

                     if(searchKeys.isEmpty()) {
                        entries = credentialStore.getEntries();
                     } else {
                        Iterable allEntries = credentialStore.getEntries();
                        ArrayList matches = new ArrayList();
                        entryLoop:
                        for(Object candidate : allEntries) {
                           CredentialEntry entry = (CredentialEntry)candidate;
                           StringList entryKeyBuilder = PigeonApi.newListBuilder();
                           String title = entry.title;
                           Locale locale = Locale.ROOT;
                           String loweredTitle = title.toLowerCase(locale);
                           KotlinChecks.checkNotNullExpressionValue(loweredTitle, "toLowerCase(...)");
                           entryKeyBuilder.add(loweredTitle);
                           String loweredUrl = entry.url.toLowerCase(locale);
                           KotlinChecks.checkNotNullExpressionValue(loweredUrl, "toLowerCase(...)");
                           entryKeyBuilder.add(loweredUrl);
                           Object domains = entry.domains;
                           ArrayList loweredDomains = new ArrayList(IterableUtils.collectionSizeOrDefault((Iterable)domains, 10));
                           Iterator domainIterator = ((Iterable)domains).iterator();
                           while(domainIterator.hasNext()) {
                              String loweredDomain = ((String)domainIterator.next()).toLowerCase(Locale.ROOT);
                              KotlinChecks.checkNotNullExpressionValue(loweredDomain, "toLowerCase(...)");
                              loweredDomains.add(loweredDomain);
                           }
                           entryKeyBuilder.addAll(loweredDomains);
                           StringList entryKeys = PigeonApi.buildList(entryKeyBuilder);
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
                              while(true) {
                                 ListCursor cursor = (ListCursor)entryKeyIterator;
                                 if(!cursor.hasNext()) {
                                    break;
                                 }
                                 String entryKey = (String)cursor.next();
                                 if(StringOps.isBlank(entryKey) || !StringOps.contains(entryKey, searchKey, false) && !StringOps.contains(searchKey, entryKey, false)) {
                                    continue;
                                 }
                                 matches.add(candidate);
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
                     for(CredentialEntry entry : (List<CredentialEntry>)CollectionUtils.take(6, entries)) {
                        StringBuilder labelBuilder = new StringBuilder();
                        String title = entry.title;
                        if(StringOps.isBlank(title)) {
                           title = "OneAuth";
                        }
                        labelBuilder.append(title);
                        if(!StringOps.isBlank(entry.username)) {
                           labelBuilder.append(" · ");
                           labelBuilder.append(entry.username);
                        }
                        String label = labelBuilder.toString();
                        RemoteViews presentation = new RemoteViews(ContextHelper.resolve(this), android.R.layout.simple_list_item_1);
                        presentation.setTextViewText(android.R.id.text1, label);
                        Dataset.Builder datasetBuilder = new Dataset.Builder();
                        boolean hasValue = false;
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

                        if(hasValue) {
                           fillBuilder.addDataset(datasetBuilder.build());
                        }
                     }

                     return fillBuilder.build();
                  }
               }
            }
         }
      }

      return null;
   }

   public final void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
      KotlinChecks.checkNotNullParameter(request, "request");
      KotlinChecks.checkNotNullParameter(cancellationSignal, "cancellationSignal");
      KotlinChecks.checkNotNullParameter(callback, "callback");
      AtomicBoolean cancelled = new AtomicBoolean(false);
      FillResponder responder = new FillResponder(cancelled, this, callback);
      cancellationSignal.setOnCancelListener(new CancelListener(cancelled));
      FillTask task = new FillTask(cancellationSignal, cancelled, responder, this, request);
      executor.execute(task);
   }

   public final void onSaveRequest(SaveRequest request, SaveCallback callback) {
      KotlinChecks.checkNotNullParameter(request, "request");
      KotlinChecks.checkNotNullParameter(callback, "callback");

      try {
         callback.onSuccess();
      } catch (Throwable e) {
         PigeonApi.reportError(e);
      }

   }
}
