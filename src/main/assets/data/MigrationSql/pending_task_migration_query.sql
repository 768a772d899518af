select t._id,
       t.action,
       cf.cfid as migr_form_cf_cfid,
       cf.pk as migr_form_cf_pk,
       f.blob_data_id as migr_form_cf_blob_data_id,
       t.file_action,
       t.file_uuid,
       t.config_field,
       t.form_cf_file_id
from submit_pending_task t
left join config_field cf on cf._id = t.config_field
left join form_cf_file f on f._id = t.form_cf_file_id
order by t._id
