select distinct h.hide_cfid, h.tab_id, src.tab_pk, h.hide_drill_idx
from wf_step_hide_field h
-- src is the field whose pending or stored value hides hide_cfid in the same tab record
join vw_config_field_pending_val src
  on src.wf_step_id = h.step_id
 and src.cfid = h.cfid
 and src.cgid = h.tab_id
 and src.drill_idx is h.drill_idx
 and ifnull(src.pending_val, '') = ifnull(h.value, '')
where h.step_id = :p_step_id
  and (:p_where_sql)
