select *
from submit_pending_task
where action = :p_action_name
  and step_id = :p_server_step_id
  and _form_cf_cfid = :p_cfid
  and _form_cf_pk is :p_pk
  and _form_cf_tab_id is :p_cgid
  and _form_cf_tab_pk is :p_tab_pk
  and _form_cf_drill_idx is :p_drill_idx
  and state in (:p_states)
order by _id desc
