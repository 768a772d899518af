select cf.*
from config_field cf
join wf_step_tab t on t._id = cf.tab_id
where t.step_id = :p_step_id
  and cf.cfid = :p_cfid
  and cf.pk is :p_pk
  and cf.cgid is :p_cgid
  and cf.tab_pk is :p_tab_pk
  and cf.drill_idx is :p_drill_idx
order by t.order_num, cf.order_num
